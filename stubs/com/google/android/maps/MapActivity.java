// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves:
// only the members this project calls.
package com.google.android.maps;

import android.app.Activity;

/**
 * Base activity of the screens that hold a MapView.
 */
public abstract class MapActivity extends Activity {

	/**
	 * Whether the screen shows a route.
	 */
	protected abstract boolean isRouteDisplayed();
}
