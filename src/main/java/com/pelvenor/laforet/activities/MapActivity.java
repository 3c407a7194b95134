/*
 * Shows a single POI on a map and offers calling it or getting directions to it. The POI comes
 * from the superclass through getPoi; buildPoiOverlayModel converts it with
 * AgencyOverlayModel.fromResult, and buildOverlay wraps that one model in an AgencyOverlay bound
 * to the map view. getLatitude and getLongitude expose the POI's coordinates, and the footer's
 * call and itinerary buttons read the same POI in their handlers.
 */
package com.pelvenor.laforet.activities;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvenor.laforet.R;
import com.pelvenor.laforet.model.AgencyOverlayModel;
import com.pelvenor.laforet.model.services.Poi;
import com.pelvenor.laforet.overlay.AgencyOverlay;
import com.pelvenor.laforet.utils.LaforetUtils;
import com.pelvenor.utils.googlemaps.GoogleMapsUtils;
import com.pelvenor.utils.poiitems.activity.AbstractMapActivity;
import com.pelvenor.utils.utils.Utils;

import java.util.Collections;

/**
 * This activity display the maps with the currently selected agency and its location.<br/><br/>
 * It displays a view on a GoogleMaps where are placed the POI.<br/>
 * Generic element layout is inherited from {@link AbstractMapActivity}
 */
public class MapActivity extends AbstractMapActivity<Poi, AgencyOverlayModel, AgencyOverlay> {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return LaforetUtils.createOptionMenu(this, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return LaforetUtils.onOptionsItemSelected(this, item);
    }

    @Override
    protected AgencyOverlay buildOverlay(final AgencyOverlayModel pOverlayModel) {
        // Collections.singletonList gives a fixed one-element list, so this overlay always holds
        // exactly the one model it was built with.
        return new AgencyOverlay(this, getMapDisplay().getMapView(), Collections.singletonList(pOverlayModel));
    }

    @Override
    protected AgencyOverlayModel buildPoiOverlayModel(final Poi pPoi) {
        return AgencyOverlayModel.fromResult(pPoi);
    }

    /**
     * Lays out, left to right, the phone image, a 10-pixel spacer and the signpost image;
     * setAdjustViewBounds lets each image keep its aspect ratio when sized.
     */
    @Override
    protected void configureFooterLayout(final LinearLayout pFooter) {
        // Agency phone
        ImageView lCall = new ImageView(this);
        lCall.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        lCall.setImageResource(R.drawable.agency_map_phone);
        lCall.setAdjustViewBounds(true);
        lCall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleCall();
            }
        });
        pFooter.addView(lCall);

        // Separator between the two buttons
        View lSep = new View(this);
        lSep.setLayoutParams(new ViewGroup.LayoutParams(10, ViewGroup.LayoutParams.FILL_PARENT));
        pFooter.addView(lSep);

        // Itinerary
        ImageView lItinerary = new ImageView(this);
        lItinerary.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        lItinerary.setImageResource(R.drawable.agency_map_signpost);
        lItinerary.setAdjustViewBounds(true);
        lItinerary.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleItinerary();
            }
        });
        pFooter.addView(lItinerary);
    }

    @Override
    protected void configureHeader(LinearLayout pHeader) {
        LaforetUtils.configureHeader(pHeader);
    }

    @Override
    protected double getLatitude(Poi pPoi) {
        return pPoi.getLat();
    }

    @Override
    protected double getLongitude(Poi pPoi) {
        return pPoi.getLon();
    }

    // Handle the "Call" click
    private void handleCall() {
        // The number comes from the POI currently held by the superclass.
        Utils.makeCall(this, getPoi().getPhone());
    }

    // Handle the "Itinerary" click
    private void handleItinerary() {
        // Directions run from the point returned by getCurrentLocation, read once for each
        // coordinate, to the POI's latitude and longitude.
        GoogleMapsUtils.displayItinerary(this, getCurrentLocation().getLatitude(), getCurrentLocation().getLongitude(),
                getPoi().getLat(), getPoi().getLon());
    }

}
