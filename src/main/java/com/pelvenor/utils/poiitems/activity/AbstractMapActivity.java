package com.pelvenor.utils.poiitems.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.android.maps.GeoPoint;
import com.pelvenor.utils.async.AbstractTask;
import com.pelvenor.utils.location.AbstractLocationTask;
import com.pelvenor.utils.model.AbstractData;
import com.pelvenor.utils.poiitems.R;
import com.pelvenor.utils.poiitems.activity.abstracts.AbstractPoiItemMapActivity;
import com.pelvenor.utils.poiitems.model.PoiOverlayModel;
import com.pelvenor.utils.poiitems.overlays.PoiOverlay;
import com.pelvenor.utils.poiitems.utils.LocationTask;

import java.util.Collections;

/**
 * Abstract activity in order to easily build a map screen in poi items android application.
 * 
 * @param <P> the class that extends {@link AbstractData} and represents the poi.
 */
public abstract class AbstractMapActivity<P extends AbstractData, PO extends PoiOverlayModel<P>, O extends PoiOverlay<P, PO>> extends AbstractPoiItemMapActivity {

    /**
     * Intent extra key holding the poi parcelable read in handleIntent.
     */
    public static final String FIELD_POI = "poi";

    /**
     * Null until handleIntent has read the extra.
     */
    private P poi;
    /**
     * Null until the location task has delivered a result.
     */
    private Location currentLocation;

    /**
     * @return the location given by Geolocation.
     */
    protected Location getCurrentLocation() {
        return currentLocation;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.map;
    }

    /**
     * @return the poi which will be displayed.
     */
    protected P getPoi() {
        return poi;
    }

    /**
     * Handle the displaying of the poi on the map.
     * 
     * @param pLocation the location of user.
     */
    protected void handleGetLocation(Location pLocation) {
        // Stored first, so getCurrentLocation already returns it while the overlay model and
        // overlay are built.
        currentLocation = pLocation;
        PO lPoiOverlayModel = buildPoiOverlayModel(getPoi());
        lPoiOverlayModel.setPoi(null);
        O lOverlay = buildOverlay(lPoiOverlayModel);
        // GeoPoint takes microdegrees. For example 48.856614 * 1E6 = 48856614. The int cast
        // truncates toward zero, dropping digits beyond the sixth decimal.
        final GeoPoint lPoint = new GeoPoint((int) (getLatitude(getPoi()) * 1E6), (int) (getLongitude(getPoi()) * 1E6));
        // Only the poi's point is displayed, together with the user's location.
        getMapDisplay().displayPoints(lOverlay, pLocation, Collections.singletonList(lPoint), null);
    }

    @Override
    protected void handleIntent(Intent pIntent) {
        super.handleIntent(pIntent);
        poi = getIntent().getParcelableExtra(FIELD_POI);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the location task starts, because its result uses getMapDisplay.
        buildMapDisplay();
        configureFooterLayout((LinearLayout) findViewById(R.id.map_layout_footer));

        // handleGetLocation runs from the chained task's handleResult, once the location task has
        // finished.
        new LocationTask(this) {
            @Override
            protected AbstractTask createNextTask() {
                return new AbstractLocationTask.EmptyTask(context) {
                    @Override
                    protected void handleResult() {
                        handleGetLocation(getLocation());
                    }
                };
            }
        }.launch();
    }

    /**
     * Can be used to configure the footer of the layout.
     * 
     * @param pFooter footer of the layout.
     */
    protected abstract void configureFooterLayout(LinearLayout pFooter);

    /**
     * Return the latitude of a item.
     * 
     * @param pPoi the item on which we want the latitude.
     * @return latitude of item.
     */
    protected abstract double getLatitude(P pPoi);

    /**
     * Return the longitude of a item.
     * 
     * @param pItem the item on which we want the longitude.
     * @return longitude of item.
     */
    protected abstract double getLongitude(P pItem);

    /**
     * Builds the poi overlay model object.
     * 
     * @param pItem the items to set in the model.
     * @return the overlay model.
     */
    protected abstract PO buildPoiOverlayModel(P pItem);

    /**
     * Builds the overlay.
     * 
     * @param pModel the model of overlay.
     * @return the overlay.
     */
    protected abstract O buildOverlay(PO pModel);
}
