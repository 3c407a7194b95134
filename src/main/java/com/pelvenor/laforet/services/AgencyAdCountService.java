/*
 * Sets up the shared POST service for the per-agency ad-count endpoint: the result type is
 * AgencyAdCountResult and the URL comes from a string resource.
 */
package com.pelvenor.laforet.services;

import android.content.Context;

import com.pelvenor.laforet.R;
import com.pelvenor.laforet.model.services.AgencyAdCountParam;
import com.pelvenor.laforet.model.services.AgencyAdCountResult;

public class AgencyAdCountService extends AbstractLaforetRESTService<AgencyAdCountParam, AgencyAdCountResult> {

	@Override
	protected Class<AgencyAdCountResult> getResultsClass() {
		return AgencyAdCountResult.class;
	}

	@Override
	protected String getServiceUrl(Context pContext) {
		return pContext.getString(R.string.service_agency_ad_count);
	}

}
