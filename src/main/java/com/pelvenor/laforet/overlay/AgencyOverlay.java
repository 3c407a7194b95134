/*
 * Map overlay for agency POIs: the constructor hands PoiOverlay the agency pin drawable and the
 * model list, and the overridden hooks supply the content for each item. Every item gets the same
 * arrow button and agency pictogram; only the two text lines vary, taken from the model's name and
 * address.
 */
package com.pelvenor.laforet.overlay;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.maps.MapView;
import com.pelvenor.laforet.R;
import com.pelvenor.laforet.model.AgencyOverlayModel;
import com.pelvenor.laforet.model.services.Poi;
import com.pelvenor.utils.poiitems.overlays.PoiOverlay;

import java.util.List;

public class AgencyOverlay extends PoiOverlay<Poi,AgencyOverlayModel> {

	public AgencyOverlay(Context pContext, MapView pMapView,
			List<AgencyOverlayModel> pData) {
		super(pContext, pContext.getResources().getDrawable(R.drawable.agency_pin), pMapView, pData);
	}
	
	@Override
	protected Drawable getImgBtn(AgencyOverlayModel pData) {
		// The drawable is read from resources again on each call, and pData is not used.
		return context.getResources().getDrawable(R.drawable.blue_arrow_x15);
	}

	@Override
	protected Drawable getPicto(AgencyOverlayModel pData) {
		return context.getResources().getDrawable(R.drawable.agency_icon);
	}

	@Override
	protected String getText1(AgencyOverlayModel pData) {
		return pData.getName();
	}

	@Override
	protected String getText2(AgencyOverlayModel pData) {
		return pData.getAdr();
	}
}
