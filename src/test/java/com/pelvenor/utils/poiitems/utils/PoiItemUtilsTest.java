/*
 * Checks PoiItemUtils.getStringOfMinMax, which chooses between the from and between resources
 * according to which budget bounds are null, and gives an empty text when both are.
 */
package com.pelvenor.utils.poiitems.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.pelvenor.laforet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The budget text of the search form, read through R.java's ids from the packaged resources.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiItemUtilsTest {

	@Test
	public void budgetTextCoversEachBound() {
		Context lContext = RuntimeEnvironment.getApplication();
		int lFrom = R.string.item_search_budget_from;
		int lBetween = R.string.item_search_budget_between;

		// A minimum alone uses the from text; a maximum alone uses the between text with 0 as its
		// lower bound; both bounds use the between text; no bound gives "".
		assertEquals("À partir de 500 €", PoiItemUtils.getStringOfMinMax(lContext, 500, null, lFrom, lBetween));
		assertEquals("De 0 à 800 €", PoiItemUtils.getStringOfMinMax(lContext, null, 800, lFrom, lBetween));
		assertEquals("De 200 à 800 €", PoiItemUtils.getStringOfMinMax(lContext, 200, 800, lFrom, lBetween));
		assertEquals("", PoiItemUtils.getStringOfMinMax(lContext, null, null, lFrom, lBetween));
	}
}
