package com.pelvenor.utils.googlemaps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.utils.pelvenor.R;

/**
 * Google Maps helpers.
 */
public class GoogleMapsUtils {

	/**
	 * Opens the itinerary from one position to another (degrees) in the maps application, through
	 * the googlemaps_itinerary address (its %1$s..%4$s are the from and to latitude and longitude).
	 */
	public static void displayItinerary(Context pContext, double pFromLat, double pFromLon, double pToLat, double pToLon) {
		String lUrl = pContext.getString(R.string.googlemaps_itinerary, pFromLat, pFromLon, pToLat, pToLon);
		pContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(lUrl)));
	}
}
