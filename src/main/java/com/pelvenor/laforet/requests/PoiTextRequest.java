/*
 * Searches for agencies by free text. buildParams puts the text in V with S set to 0, and
 * getPoiList builds the same layout of header, agencies and foot as the proximity search, with the
 * legal text on the foot.
 */
package com.pelvenor.laforet.requests;

import android.content.Context;

import com.pelvenor.laforet.model.PoiModel;
import com.pelvenor.laforet.model.services.AgenciesParam;
import com.pelvenor.laforet.model.services.AgenciesResult;
import com.pelvenor.laforet.model.services.Poi;
import com.pelvenor.laforet.services.AgenciesService;
import com.pelvenor.utils.poiitems.requests.abstracts.PoiSearchTextRequest;
import com.pelvenor.utils.services.AbstractRESTService;
import com.pelvenor.utils.services.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

public class PoiTextRequest extends PoiSearchTextRequest<AgenciesParam, AgenciesResult, Poi, PoiModel> {
	
	public PoiTextRequest(Context pContext, String pText) {
		super(pContext, pText);
	}

	@Override
	protected AgenciesParam buildParams(String pText) {
		AgenciesParam lParam = new AgenciesParam();
		lParam.setS(0);
		// pText is passed on unchanged, with no trimming or empty check here.
		lParam.setV(pText);
		return lParam;
	}
	
	@Override
	protected List<PoiModel> getPoiList(AgenciesResult pResult) {
		List<PoiModel> lList = new ArrayList<PoiModel>();
		
		PoiModel lHeader = new PoiModel(null, 0);
		lList.add(lHeader);
		
		// Each Poi becomes a type 1 entry between the header and the foot, so n agencies give n +
		// 2 entries.
		for(Poi lPoi : pResult.getData().getPois()) {
			lList.add(new PoiModel(lPoi, 1));
		}
		
		PoiModel lFoot = new PoiModel(null, 2);
		lFoot.setLegal(pResult.getData().getAgenciesLegal());
		lList.add(lFoot);
		return lList;
	}

	@Override
	protected AbstractRESTService<AgenciesParam, AgenciesResult> getService() {
		return ServiceProvider.getInstance().getService(context, AgenciesService.class);
	}
}
