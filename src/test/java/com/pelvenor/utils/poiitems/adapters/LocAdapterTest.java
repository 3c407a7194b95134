/*
 * Checks LocAdapter against a bare Activity. getView fills a row with the text of the Loc at its
 * position and hides the delete image until setModifying(true, listener) is called. A click on
 * that image then removes the Loc from the adapter and hands the same object to the listener. The
 * row built for position 1 is passed back as convertView for position 0, so a recycled row must be
 * rebound to its new text and delete state.
 */
package com.pelvenor.utils.poiitems.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvenor.laforet.R;
import com.pelvenor.utils.poiitems.model.LocalisationResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The list of chosen places: its rows, and the delete button of the modifying mode.
 */
@RunWith(RobolectricTestRunner.class)
public class LocAdapterTest {

	@Test
	public void rowsShowThePlacesAndDeleteRemovesOne() {
		Activity lActivity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout lParent = new FrameLayout(lActivity);
		LocAdapter lAdapter = new LocAdapter(lActivity);
		final List<LocalisationResult.Loc> lDeleted = new ArrayList<LocalisationResult.Loc>();
		ArrayList<LocalisationResult.Loc> lLocs = new ArrayList<LocalisationResult.Loc>();
		lLocs.add(buildLoc("Paris 11e (75011)"));
		lLocs.add(buildLoc("Lyon 3e (69003)"));
		LocalisationResult.Loc lParis = lLocs.get(0);
		lAdapter.setData(lLocs);

		// Position 1 is asked for first, so the row's text must follow the position, not the order
		// in which rows are built.
		View lRow = lAdapter.getView(1, null, lParent);
		assertEquals("Lyon 3e (69003)", ((TextView) lRow.findViewById(R.id.adapter_text_text)).getText().toString());
		assertEquals(View.GONE, lRow.findViewById(R.id.adapter_text_image_delete).getVisibility());

		lAdapter.setModifying(true, new LocAdapter.Listener() {
			@Override
			public void handleDelete(LocalisationResult.Loc pData) {
				lDeleted.add(pData);
			}
		});
		// Reusing the row from position 1 checks that a recycled row is shown again with the
		// delete image made visible.
		lRow = lAdapter.getView(0, lRow, lParent);
		View lDelete = lRow.findViewById(R.id.adapter_text_image_delete);
		assertEquals(View.VISIBLE, lDelete.getVisibility());
		// Deleting Paris, the first of two places, leaves one item, with Lyon now at position 0.
		lDelete.performClick();

		assertEquals(1, lAdapter.getCount());
		assertEquals("Lyon 3e (69003)", ((LocalisationResult.Loc) lAdapter.getItem(0)).getText());
		// assertSame requires the listener to get the adapter's own Loc, not an equal copy.
		assertSame(lParis, lDeleted.get(0));
	}

	private static LocalisationResult.Loc buildLoc(String pText) {
		LocalisationResult.Loc lLoc = new LocalisationResult.Loc();
		lLoc.setText(pText);
		return lLoc;
	}
}
