/*
 * Checks parts of the app's shell that need no server: the home's information dialog and the dial
 * intent from its phone button, the options menu the home builds with its agencies entry, and the
 * image each error screen shows. Each screen is built through its full lifecycle with Robolectric
 * and read back through views, the dialogs it showed and the activities it started.
 */
package com.pelvenor.laforet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.widget.ImageView;

import com.pelvenor.laforet.R;
import com.pelvenor.laforet.dialogs.PlusDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home's information dialog and its phone button, the options menu of the screens and the
 * error screens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void informationDialogDialsThePhone() {
		HomeActivity lHome = Robolectric.buildActivity(HomeActivity.class).setup().get();

		lHome.findViewById(R.id.home_view_i).performClick();
		// The latest shown dialog is the one the button opened, so its type shows which dialog the
		// home built.
		Dialog lDialog = ShadowDialog.getLatestDialog();
		assertTrue(lDialog instanceof PlusDialog);
		assertTrue(lDialog.isShowing());

		lDialog.findViewById(R.id.inc_informations_btn_phone).performClick();
		// ACTION_DIAL only opens the dialer with the number filled in. The URI must be "tel:"
		// followed by the app's phone string.
		Intent lCall = shadowOf(lHome).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, lCall.getAction());
		assertEquals("tel:" + lHome.getString(R.string.phone_pelvenor), lCall.getData().toString());
	}

	@Test
	public void optionsMenuOpensTheSections() {
		HomeActivity lHome = Robolectric.buildActivity(HomeActivity.class).setup().get();

		// RoboMenu gives onCreateOptionsMenu a real Menu to fill without an action bar.
		Menu lMenu = new RoboMenu(lHome);
		assertTrue(lHome.onCreateOptionsMenu(lMenu));
		assertEquals(5, lMenu.size());
		// Of the five items, item 2 is the agencies entry. Selecting it must report the event as
		// handled and start the agencies search.
		assertEquals(lHome.getString(R.string.agencies), lMenu.getItem(2).getTitle().toString());
		assertTrue(lHome.onOptionsItemSelected(lMenu.getItem(2)));
		assertEquals(PoiSearchActivity.class.getName(), shadowOf(lHome).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void errorScreensShowTheirImages() {
		assertEquals(R.drawable.box_internet_error, errorImage(NoConnectionActivity.class));
		assertEquals(R.drawable.box_location_error, errorImage(NoLocationActivity.class));
		assertEquals(R.drawable.box_location_disabled, errorImage(NoLocationProviderOnActivity.class));
	}

	/**
	 * Compares the resource id the error image's drawable was created from, so the check needs no
	 * pixel rendering.
	 */
	private static int errorImage(Class<? extends Activity> pScreen) {
		Activity lScreen = Robolectric.buildActivity(pScreen).setup().get();
		return shadowOf(((ImageView) lScreen.findViewById(R.id.error_img)).getDrawable()).getCreatedFromResId();
	}
}
