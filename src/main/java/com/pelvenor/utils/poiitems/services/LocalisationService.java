/*
 * REST service for localisation requests: replies are decoded into LocalisationResult, and the
 * endpoint URL is read from a string resource, while all request handling comes from
 * AbstractRESTService.
 */
package com.pelvenor.utils.poiitems.services;

import android.content.Context;

import com.pelvenor.utils.poiitems.model.LocalisationParam;
import com.pelvenor.utils.poiitems.model.LocalisationResult;

public class LocalisationService extends AbstractPoiItemService<LocalisationParam, LocalisationResult> {

	@Override
	protected Class<LocalisationResult> getResultsClass() {
		return LocalisationResult.class;
	}

	@Override
	protected String getServiceUrl(Context pContext) {
		return pContext.getString(com.pelvenor.utils.poiitems.R.string.service_localisation);
	}

}
