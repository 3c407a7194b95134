/*
 * Marker layer for a map that turns each data element into an overlay item and, when a marker is
 * tapped, shows a single popup view anchored above it. The constructor numbers the items by their
 * position in the data list and uses that number both as the snippet and as the key back to the
 * element. It then calls populate, so ItemizedOverlay reads the items through size and createItem.
 * A tap runs the Runnable from handleMarkerClick, which by default displays the popup, and
 * subclasses choose the popup layout with getViewId and fill it in buildView.
 */
package com.pelvenor.utils.googlemaps;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract public class AbstractOverlay<D> extends ItemizedOverlay<OverlayItem> {
    /**
     * Static, so each new overlay replaces the inflater shared by all instances.
     */
    protected static LayoutInflater inflater = null;
    protected final ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
    protected final Context context;
    protected final List<D> data;
    /**
     * Single popup view, inflated on first display and then moved and refilled for every later
     * item.
     */
    protected View view;
    private final Map<String, D> snippetToData = new HashMap<String, D>();
    private final Drawable marker;
    private final MapView mapView;

    public AbstractOverlay(Context pContext,
                                    Drawable pMarker,
                                    MapView pMapView,
                                    List<D> pData) {
        super(pMarker);

        this.marker = pMarker;
        this.context = pContext;
        this.mapView = pMapView;
        this.data = pData;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // getOverlay is called from here, before any subclass constructor body runs, so an
        // override can rely only on fields this class has set.
        initialize();
    }

    /**
     * Items added here get no snippet-to-data entry, so buildView receives null data for them
     * unless their snippet matches an existing key.
     */
    public void addOverlays(Collection<OverlayItem> pItems) {
        mOverlays.addAll(pItems);
        populate();
    }

    public void clearData() {
        // Also empties the caller's list, because data holds the same list passed to the
        // constructor.
        data.clear();
        mOverlays.clear();
        snippetToData.clear();
        populate();
    }

    public void displayContent(OverlayItem pItem) {
        // With no layout id, taps show nothing.
        if (getViewId() != null) {
            boolean isRecycled;
            if (view == null) {
                view = inflater.inflate(getViewId(), null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view.setVisibility(View.GONE);
                    }
                });

                isRecycled = false;
            } else {
                isRecycled = true;
            }

            GeoPoint point = pItem.getPoint();

            int lOffsetX = 0;
            int lOffsetY = 0;
            // Raising the popup by the marker height puts its bottom edge at the marker's top, so
            // with a 40-pixel marker the view sits 40 pixels above the point.
            if (marker != null) {
                lOffsetY = -marker.getIntrinsicHeight();
            }

            MapView.LayoutParams params = new MapView.LayoutParams(
                    MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, point,
                    lOffsetX, lOffsetY, Gravity.CENTER_HORIZONTAL
                    | Gravity.BOTTOM);
            // MODE_MAP pins the view to the geographic point so it moves with the map.
            params.mode = MapView.LayoutParams.MODE_MAP;

            // A reused view is already a child of the map, so only its position changes instead of
            // adding it a second time.
            if (isRecycled) {
                view.setLayoutParams(params);
            } else {
                mapView.addView(view, params);
            }

            buildView(view, pItem, snippetToData.get(pItem.getSnippet()));

            view.setVisibility(View.VISIBLE);
        }
    }

    public void displayPopup() {
        // Loops over data indices, so with the default handler each call moves the same popup and
        // only the last item stays shown.
        for (int lIndex = 0; lIndex < data.size(); ++lIndex) {
            handleMarkerClick(lIndex).run();
        }
    }

    public int size() {
        return mOverlays.size();
    }

    protected void buildView(View pView, OverlayItem pItem, D pData) {
    }

    @Override
    protected OverlayItem createItem(int i) {
        return mOverlays.get(i);
    }

    protected Integer getViewId() {
        return null;
    }

    protected Runnable handleMarkerClick(final int pIndex) {
        return new Runnable() {
            @Override
            public void run() {
                displayContent(getItem(pIndex));
            }
        };
    }

    @Override
    protected boolean onTap(int arg0) {
        super.onTap(arg0);

        // A subclass may return null to make taps do nothing, and returning false reports the tap
        // as not consumed.
        Runnable lHandler = handleMarkerClick(arg0);
        if (lHandler != null) {
            lHandler.run();
        }

        return false;
    }

    private void initialize() {
        // Snippets run "0", "1", ... in data order, so the third element gets "2", and each maps
        // back to its element.
        int lSnippet = 0;
        for (D lData : data) {
            OverlayItem lItem = getOverlay(lData, "" + lSnippet);
            mOverlays.add(lItem);
            snippetToData.put(lItem.getSnippet(), lData);

            lSnippet++;
        }

        // populate must follow any change to mOverlays so the overlay re-reads size and
        // createItem.
        populate();
    }

    abstract protected OverlayItem getOverlay(D pData, String pSnippet);
}
