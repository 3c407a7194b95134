// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves:
// only the members this project calls.
package com.google.android.maps;

/**
 * Moves and zooms its MapView (no animation: the new state is set at once).
 */
public class MapController {
	private final MapView mapView;

	MapController(MapView pMapView) {
		mapView = pMapView;
	}

	public void setCenter(GeoPoint pPoint) {
		mapView.setMapCenter(pPoint);
	}

	/**
	 * @return the zoom level set, kept between 1 and the maximum level.
	 */
	public int setZoom(int pZoomLevel) {
		mapView.setZoomLevel(Math.max(1, Math.min(pZoomLevel, mapView.getMaxZoomLevel())));
		return mapView.getZoomLevel();
	}

	/**
	 * Zooms in as far as the given spans (microdegrees) still fit in the view.
	 */
	public void zoomToSpan(int pLatSpanE6, int pLonSpanE6) {
		int lZoom = mapView.getMaxZoomLevel();
		while (lZoom > 1 && (MapView.spanAt(lZoom) < pLatSpanE6 || MapView.spanAt(lZoom) < pLonSpanE6)) {
			lZoom--;
		}
		mapView.setZoomLevel(lZoom);
	}
}
