/*
 * Runs an ad search from a stored SearchParam: getParam unwraps the AdsParam it holds, and
 * getService supplies the AdsService that executes it.
 */
package com.pelvenor.laforet.requests;

import android.content.Context;

import com.pelvenor.laforet.model.memory.SearchParam;
import com.pelvenor.laforet.model.services.AdsParam;
import com.pelvenor.laforet.model.services.AdsResult;
import com.pelvenor.laforet.services.AdsService;
import com.pelvenor.utils.services.ServiceProvider;

public class ItemSearchRequest extends com.pelvenor.utils.poiitems.requests.abstracts.ItemSearchRequest<AdsParam, SearchParam, AdsResult, AdsService> {

	public ItemSearchRequest(Context pContext, SearchParam pParam) {
		super(pContext, pParam);
	}

	@Override
	protected AdsParam getParam(SearchParam pSearchParam) {
		// Returns the stored AdsParam itself, while SearchesRequest copies it before editing it.
		return pSearchParam.getParam();
	}
	
	@Override
	protected AdsService getService() {
		return ServiceProvider.getInstance().getService(context, AdsService.class);
	}

}
