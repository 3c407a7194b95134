/*
 * Loads agencies near the current location for the map. buildParams sends the latitude and
 * longitude with S set to 1, the AgenciesService runs the query, and getPoiList converts each Poi
 * into the AgencyOverlayModel type that AgencyOverlay takes as data. At most LIMIT models are
 * returned.
 */
package com.pelvenor.laforet.requests;

import android.content.Context;

import com.pelvenor.laforet.model.AgencyOverlayModel;
import com.pelvenor.laforet.model.services.AgenciesParam;
import com.pelvenor.laforet.model.services.AgenciesResult;
import com.pelvenor.laforet.model.services.Poi;
import com.pelvenor.laforet.services.AgenciesService;
import com.pelvenor.utils.poiitems.requests.abstracts.PoiSearchMapRequest;
import com.pelvenor.utils.services.AbstractRESTService;
import com.pelvenor.utils.services.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

public class PoiMapRequest extends PoiSearchMapRequest<AgenciesParam, AgenciesResult, Poi, AgencyOverlayModel> {

	/**
	 * Maximum number of agencies kept for the map.
	 */
	private static final int LIMIT = 10;
	
	public PoiMapRequest(Context pContext) {
		super(pContext);
	}

	@Override
	protected AgenciesParam buildParams() {
		AgenciesParam lParam = new AgenciesParam();
		lParam.setS(1);
		// getLocation() must return a non-null location here, or the dereference throws
		// NullPointerException.
		lParam.setLat(getLocation().getLatitude());
		lParam.setLon(getLocation().getLongitude());
		return lParam;
	}

	@Override
	protected List<AgencyOverlayModel> getPoiList(AgenciesResult pResult) {
		List<AgencyOverlayModel> lList = new ArrayList<AgencyOverlayModel>();
		for(Poi lPoi : pResult.getData().getPois()) {
			lList.add(AgencyOverlayModel.fromResult(lPoi));
		}
		
		if(lList.size() > LIMIT) {
			// subList returns a view of the first 10 models, so 25 results become 10, although all
			// 25 were converted before the cut.
			lList = lList.subList(0, LIMIT);
		}
		return lList;
	}

	@Override
	protected AbstractRESTService<AgenciesParam, AgenciesResult> getService() {
		return ServiceProvider.getInstance().getService(context, AgenciesService.class);
	}

}
