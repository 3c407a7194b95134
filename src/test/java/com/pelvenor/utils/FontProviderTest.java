/*
 * Builds a layout of two TextViews, one set to the bold default typeface, and runs
 * FontProvider.applyFont over it. The asserts show that applyFont replaces both default typefaces,
 * gives the bold text a bold face and the other a non-bold one, and that the two faces differ.
 */
package com.pelvenor.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvenor.laforet.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The fonts named by font_normal and font_bold load from the assets and go to the right texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontProviderTest {

	@Test
	public void boldTextGetsTheBoldFaceAndTheRestTheNormalOne() throws Exception {
		TestSupport.resetSingletons();
		Activity lActivity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout lLayout = new LinearLayout(lActivity);
		TextView lTitle = new TextView(lActivity);
		// The bold default typeface is what marks this text for the bold font.
		lTitle.setTypeface(Typeface.DEFAULT_BOLD);
		TextView lText = new TextView(lActivity);
		lLayout.addView(lTitle);
		lLayout.addView(lText);

		// Called on the layout, not on the texts, so it must reach both children through the
		// layout.
		FontProvider.getInstance(lActivity).applyFont(lLayout);

		assertNotSame(Typeface.DEFAULT_BOLD, lTitle.getTypeface());
		assertTrue(lTitle.getTypeface().isBold());
		assertNotSame(Typeface.DEFAULT, lText.getTypeface());
		assertFalse(lText.getTypeface().isBold());
		assertNotSame(lTitle.getTypeface(), lText.getTypeface());
	}
}
