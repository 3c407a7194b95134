/*
 * Sets up the shared POST service for the ad-count endpoint: AdsCountResult is the result class
 * and the URL comes from the service_ads_count string resource.
 */
package com.pelvenor.laforet.services;

import android.content.Context;

import com.pelvenor.laforet.R;
import com.pelvenor.laforet.model.services.AdsCountParam;
import com.pelvenor.laforet.model.services.AdsCountResult;

public class AdsCountService extends AbstractLaforetRESTService<AdsCountParam, AdsCountResult> {

	@Override
	protected Class<AdsCountResult> getResultsClass() {
		return AdsCountResult.class;
	}

	@Override
	protected String getServiceUrl(Context pContext) {
		return pContext.getString(R.string.service_ads_count);
	}

}
