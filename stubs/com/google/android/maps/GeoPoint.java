// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves:
// only the members this project calls.
package com.google.android.maps;

/**
 * A point on the map, in microdegrees (degrees * 1E6).
 */
public class GeoPoint {
	private final int latitudeE6;
	private final int longitudeE6;

	public GeoPoint(int pLatitudeE6, int pLongitudeE6) {
		latitudeE6 = pLatitudeE6;
		longitudeE6 = pLongitudeE6;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}

	@Override
	public boolean equals(Object pOther) {
		if (!(pOther instanceof GeoPoint)) {
			return false;
		}
		GeoPoint lOther = (GeoPoint) pOther;
		return latitudeE6 == lOther.latitudeE6 && longitudeE6 == lOther.longitudeE6;
	}

	@Override
	public int hashCode() {
		return 31 * latitudeE6 + longitudeE6;
	}
}
