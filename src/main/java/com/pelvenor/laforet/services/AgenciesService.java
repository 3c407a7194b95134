/*
 * Sets up the shared POST service for the agencies endpoint: AgenciesResult is the result class
 * and the URL comes from the service_agencies string resource.
 */
package com.pelvenor.laforet.services;

import android.content.Context;

import com.pelvenor.laforet.R;
import com.pelvenor.laforet.model.services.AgenciesParam;
import com.pelvenor.laforet.model.services.AgenciesResult;

public class AgenciesService extends AbstractLaforetRESTService<AgenciesParam, AgenciesResult> {

	@Override
	protected Class<AgenciesResult> getResultsClass() {
		return AgenciesResult.class;
	}

	@Override
	protected String getServiceUrl(Context pContext) {
		return pContext.getString(R.string.service_agencies);
	}

}
