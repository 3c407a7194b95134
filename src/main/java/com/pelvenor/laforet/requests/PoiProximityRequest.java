/*
 * Searches for agencies close to the current location to fill a list. buildParams sends the
 * latitude and longitude with S set to 2. getPoiList places the returned agencies between a header
 * entry of type 0 and a foot entry of type 2, which carries the legal text from the response.
 */
package com.pelvenor.laforet.requests;

import android.content.Context;

import com.pelvenor.laforet.model.PoiModel;
import com.pelvenor.laforet.model.services.AgenciesParam;
import com.pelvenor.laforet.model.services.AgenciesResult;
import com.pelvenor.laforet.model.services.Poi;
import com.pelvenor.laforet.services.AgenciesService;
import com.pelvenor.utils.poiitems.requests.abstracts.PoiSearchProximityRequest;
import com.pelvenor.utils.services.AbstractRESTService;
import com.pelvenor.utils.services.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

public class PoiProximityRequest extends PoiSearchProximityRequest<AgenciesParam, AgenciesResult, Poi, PoiModel> {

	public PoiProximityRequest(Context pContext) {
		super(pContext);
	}

	@Override
	protected AgenciesParam buildParams() {
		AgenciesParam lParam = new AgenciesParam();
		lParam.setS(2);
		lParam.setLat(getLocation().getLatitude());
		lParam.setLon(getLocation().getLongitude());
		return lParam;	
	}

	@Override
	protected List<PoiModel> getPoiList(AgenciesResult pResult) {
		List<PoiModel> lList = new ArrayList<PoiModel>();
		// The header and the foot hold a null Poi; only the type 1 entries wrap a result.
		PoiModel lHeader = new PoiModel(null, 0);
		lList.add(lHeader);
		for(Poi lPoi : pResult.getData().getPois()) {
			lList.add(new PoiModel(lPoi, 1));
		}
		
		PoiModel lFoot = new PoiModel(null, 2);
		// Even with zero agencies the list has two entries, the header and the foot.
		lFoot.setLegal(pResult.getData().getAgenciesLegal());
		lList.add(lFoot);
		return lList;
	}

	@Override
	protected AbstractRESTService<AgenciesParam, AgenciesResult> getService() {
		return ServiceProvider.getInstance().getService(context, AgenciesService.class);
	}
}
