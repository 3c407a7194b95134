/*
 * Formats an optional integer range as localized text, using string resources supplied by the
 * caller.
 */
package com.pelvenor.utils.poiitems.utils;

import android.content.Context;

import java.text.NumberFormat;

public class PoiItemUtils {

	private static final String TAG = PoiItemUtils.class.getCanonicalName();

	public static final NumberFormat INTEGER_FORMAT = NumberFormat.getNumberInstance();

	public static String getStringOfMinMax(Context pContext, Integer pMinValue, Integer pMaxValue, int pResFrom, int pResBetween) {
		// Both null gives "". With only a max of 500, pResBetween gets "0" and "500". With only a
		// min, pResFrom gets the min. With both, pResBetween gets the min and the max. Numbers are
		// grouped by the default locale's number format.
		return pMinValue == null && pMaxValue == null ? "" : pMinValue == null && pMaxValue != null ? pContext.getString(pResBetween, "0", INTEGER_FORMAT.format(pMaxValue)) : pMinValue != null
				&& pMaxValue == null ? pContext.getString(pResFrom, INTEGER_FORMAT.format(pMinValue)) : pContext.getString(pResBetween, INTEGER_FORMAT.format(pMinValue),
				INTEGER_FORMAT.format(pMaxValue));
	}

}
