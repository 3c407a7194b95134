/*
 * Sets up the shared POST service for a single ad: it declares AdResult as the result type and
 * reads the endpoint URL from a string resource, so the address can change without a code change.
 */
package com.pelvenor.laforet.services;

import android.content.Context;

import com.pelvenor.laforet.R;
import com.pelvenor.laforet.model.services.AdParam;
import com.pelvenor.laforet.model.services.AdResult;

public class AdService extends AbstractLaforetRESTService<AdParam, AdResult> {

	@Override
	protected Class<AdResult> getResultsClass() {
		return AdResult.class;
	}

	@Override
	protected String getServiceUrl(Context pContext) {
		return pContext.getString(R.string.service_ad);
	}

}
