package com.pelvenor.utils.googlemaps;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.location.Location;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.pelvenor.utils.activity.IActivityListener;
import com.utils.pelvenor.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Shows overlays and the user's location on a MapView, centred and zoomed so that a set of points
 * (and a ray around them) is in view.
 */
public class MapDisplay implements IActivityListener {
	/**
	 * Zoom level used when there is a single point and no ray (about 2 km across).
	 */
	private static final int DEFAULT_ZOOM = 15;
	/**
	 * Length of one degree of latitude, in metres.
	 */
	private static final double METRES_PER_DEGREE = 111320;

	private final MapView mapView;

	public MapDisplay(MapView pMapView) {
		mapView = pMapView;
	}

	public MapView getMapView() {
		return mapView;
	}

	public void displayPoints(Overlay pOverlay, Location pLocation, List<GeoPoint> pPoints, Integer pRay) {
		displayOverlays(Collections.singleton(pOverlay), pLocation, pPoints, pRay);
	}

	/**
	 * Replaces the overlays (and their callouts) of the map by pOverlays plus the user's location
	 * when known, then centres and zooms on pPoints, widened by pRay metres when given. Without
	 * points, the map is centred on the user's location.
	 */
	public void displayOverlays(Collection<? extends Overlay> pOverlays, Location pLocation, List<GeoPoint> pPoints, Integer pRay) {
		mapView.removeAllViews();
		mapView.getOverlays().clear();
		mapView.getOverlays().addAll(pOverlays);

		List<GeoPoint> lPoints = new ArrayList<GeoPoint>(pPoints);
		if (pLocation != null) {
			GeoPoint lUserPoint = new GeoPoint((int) (pLocation.getLatitude() * 1E6), (int) (pLocation.getLongitude() * 1E6));
			mapView.getOverlays().add(new LocationOverlay(mapView.getResources().getDrawable(R.drawable.arrow_loc), lUserPoint));
			if (lPoints.isEmpty()) {
				lPoints.add(lUserPoint);
			}
		}

		if (!lPoints.isEmpty()) {
			centerOn(lPoints, pRay);
		}
	}

	@Override
	public void handlePause(Activity pActivity) {
		// Nothing runs while the screen is shown: the location is the one given to displayOverlays
	}

	@Override
	public void handleResume(Activity pActivity) {
		// Nothing to restart
	}

	@Override
	public void handleDestroy(Activity pActivity) {
		mapView.getOverlays().clear();
	}

	private void centerOn(List<GeoPoint> pPoints, Integer pRay) {
		int lMinLat = Integer.MAX_VALUE;
		int lMaxLat = Integer.MIN_VALUE;
		int lMinLon = Integer.MAX_VALUE;
		int lMaxLon = Integer.MIN_VALUE;
		for (GeoPoint lPoint : pPoints) {
			lMinLat = Math.min(lMinLat, lPoint.getLatitudeE6());
			lMaxLat = Math.max(lMaxLat, lPoint.getLatitudeE6());
			lMinLon = Math.min(lMinLon, lPoint.getLongitudeE6());
			lMaxLon = Math.max(lMaxLon, lPoint.getLongitudeE6());
		}
		int lCenterLat = (lMinLat + lMaxLat) / 2;
		int lCenterLon = (lMinLon + lMaxLon) / 2;
		int lLatSpan = lMaxLat - lMinLat;
		int lLonSpan = lMaxLon - lMinLon;

		if (pRay != null) {
			// A degree of longitude shrinks with the cosine of the latitude
			double lRayE6 = pRay / METRES_PER_DEGREE * 1E6;
			lLatSpan += (int) (2 * lRayE6);
			lLonSpan += (int) (2 * lRayE6 / Math.cos(Math.toRadians(lCenterLat / 1E6)));
		}

		MapController lController = mapView.getController();
		lController.setCenter(new GeoPoint(lCenterLat, lCenterLon));
		if (lLatSpan == 0 && lLonSpan == 0) {
			lController.setZoom(DEFAULT_ZOOM);
		} else {
			lController.zoomToSpan(lLatSpan, lLonSpan);
		}
	}

	/**
	 * The user's location: a single item.
	 */
	private static class LocationOverlay extends ItemizedOverlay<OverlayItem> {
		private final OverlayItem item;

		public LocationOverlay(Drawable pMarker, GeoPoint pPoint) {
			super(pMarker);
			item = new OverlayItem(pPoint, null, null);
			populate();
		}

		@Override
		public int size() {
			return 1;
		}

		@Override
		protected OverlayItem createItem(int pIndex) {
			return item;
		}
	}
}
