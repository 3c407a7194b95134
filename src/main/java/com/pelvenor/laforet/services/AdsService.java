/*
 * Points the shared POST service at the ads endpoint with AdsResult as the result type, and stores
 * each request's parameters in a field before handing the call to the base class.
 */
package com.pelvenor.laforet.services;

import android.content.Context;

import com.pelvenor.laforet.R;
import com.pelvenor.laforet.model.services.AdsParam;
import com.pelvenor.laforet.model.services.AdsResult;

public class AdsService extends AbstractLaforetRESTService<AdsParam, AdsResult> {

	private AdsParam currentParam;

	@Override
	public AdsResult executePostRequest(Context pContext, AdsParam pParams) throws Exception {
		// The parameters are stored before the call, so the field holds the new ones even when the
		// request throws.
		currentParam = pParams;
		return super.executePostRequest(pContext, pParams);
	}

	@Override
	protected Class<AdsResult> getResultsClass() {
		return AdsResult.class;
	}

	@Override
	protected String getServiceUrl(Context pContext) {
		return pContext.getString(R.string.service_ads);
	}

}
