// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves:
// only the members this project calls. It draws no tiles: it keeps its overlays, its centre and
// zoom level, and lays out its child views at their GeoPoint.
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The map view. At zoom level z it shows 360 / 2^(z-1) degrees across, the same north-south.
 */
public class MapView extends ViewGroup {
	private static final int MAX_ZOOM_LEVEL = 21;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private GeoPoint mapCenter = new GeoPoint(0, 0);
	private int zoomLevel = 1;

	public MapView(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public GeoPoint getMapCenter() {
		return mapCenter;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	public int getMaxZoomLevel() {
		return MAX_ZOOM_LEVEL;
	}

	/**
	 * @return the span shown north-south, in microdegrees.
	 */
	public int getLatitudeSpan() {
		return Math.min(spanAt(zoomLevel), 180000000);
	}

	/**
	 * @return the span shown east-west, in microdegrees.
	 */
	public int getLongitudeSpan() {
		return spanAt(zoomLevel);
	}

	void setMapCenter(GeoPoint pPoint) {
		mapCenter = pPoint;
		requestLayout();
	}

	void setZoomLevel(int pZoomLevel) {
		zoomLevel = pZoomLevel;
		requestLayout();
	}

	/**
	 * @return the span in microdegrees shown across the view at the zoom level.
	 */
	static int spanAt(int pZoomLevel) {
		return 360000000 >> (pZoomLevel - 1);
	}

	@Override
	protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec) {
		measureChildren(pWidthMeasureSpec, pHeightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), pWidthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), pHeightMeasureSpec));
	}

	/**
	 * A child with MapView.LayoutParams is placed at its point (plus its x, y offset), aligned as
	 * its alignment says; any other child at the top left.
	 */
	@Override
	protected void onLayout(boolean pChanged, int pLeft, int pTop, int pRight, int pBottom) {
		double lPixelsPerE6 = (double) getWidth() / getLongitudeSpan();
		for (int lIndex = 0; lIndex < getChildCount(); lIndex++) {
			View lChild = getChildAt(lIndex);
			int lWidth = lChild.getMeasuredWidth();
			int lHeight = lChild.getMeasuredHeight();
			int lX = 0;
			int lY = 0;
			if (lChild.getLayoutParams() instanceof LayoutParams) {
				LayoutParams lParams = (LayoutParams) lChild.getLayoutParams();
				lX = getWidth() / 2 + lParams.x
						+ (int) ((lParams.point.getLongitudeE6() - mapCenter.getLongitudeE6()) * lPixelsPerE6);
				lY = getHeight() / 2 + lParams.y
						- (int) ((lParams.point.getLatitudeE6() - mapCenter.getLatitudeE6()) * lPixelsPerE6);
				int lHorizontal = lParams.alignment & Gravity.HORIZONTAL_GRAVITY_MASK;
				int lVertical = lParams.alignment & Gravity.VERTICAL_GRAVITY_MASK;
				if (lHorizontal == Gravity.CENTER_HORIZONTAL) {
					lX -= lWidth / 2;
				} else if (lHorizontal == Gravity.RIGHT) {
					lX -= lWidth;
				}
				if (lVertical == Gravity.CENTER_VERTICAL) {
					lY -= lHeight / 2;
				} else if (lVertical == Gravity.BOTTOM) {
					lY -= lHeight;
				}
			}
			lChild.layout(lX, lY, lX + lWidth, lY + lHeight);
		}
	}

	/**
	 * Layout of a child view pinned to a point of the map.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public static final int MODE_MAP = 0;

		public int mode = MODE_MAP;
		public GeoPoint point;
		public int x;
		public int y;
		public int alignment;

		public LayoutParams(int pWidth, int pHeight, GeoPoint pPoint, int pX, int pY, int pAlignment) {
			super(pWidth, pHeight);
			point = pPoint;
			x = pX;
			y = pY;
			alignment = pAlignment;
		}
	}
}
