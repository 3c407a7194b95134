/*
 * Map overlay of POI markers whose button handler passes the tapped POI to another screen.
 * Everything else comes from the shared base overlay it extends. The target activity class is
 * resolved through ApplicationProvider at tap time.
 */
package com.pelvenor.utils.poiitems.overlays;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.google.android.maps.MapView;
import com.pelvenor.utils.model.AbstractData;
import com.pelvenor.utils.poiitems.IApplicationConstants;
import com.pelvenor.utils.poiitems.model.PoiOverlayModel;
import com.pelvenor.utils.poiitems.utils.ApplicationProvider;

import java.util.List;

public abstract class PoiOverlay<P extends AbstractData, PO extends PoiOverlayModel<P>>
	extends com.pelvenor.utils.overlays.PoiOverlay<P, PO>
	implements IApplicationConstants {

	/**
	 * Passes the context, marker, map view and overlay models to the base overlay unchanged.
	 */
	public PoiOverlay(Context pContext, Drawable pMarker, MapView pMapView, List<PO> pData) {
		super(pContext, pMarker, pMapView, pData);
	}

	@Override
	protected void handleBtn(P pPoi) {
        // Opens the activity registered as ACTIVITY_POI and passes the tapped POI
        // as extra "poi".
        Intent lIntent = new Intent(context, ApplicationProvider.getInstance().getActivity(ACTIVITY_POI));
        lIntent.putExtra ("poi", pPoi);
        context.startActivity(lIntent);
	}
}
