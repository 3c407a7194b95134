/*
 * Sets up the shared POST service for saving a search: SearchSaveResult is the result type, the
 * URL comes from a string resource, and POST caching is switched off.
 */
package com.pelvenor.laforet.services;

import android.content.Context;

import com.pelvenor.laforet.R;
import com.pelvenor.laforet.model.services.SearchSaveParam;
import com.pelvenor.laforet.model.services.SearchSaveResult;

public class SearchSaveService extends AbstractLaforetRESTService<SearchSaveParam, SearchSaveResult> {

	@Override
	protected Class<SearchSaveResult> getResultsClass() {
		return SearchSaveResult.class;
	}

	@Override
	protected String getServiceUrl(Context pContext) {
		return pContext.getString(R.string.service_search_save);
	}
	
	/**
	 * Answers false to the base class's caching switch, so save calls are kept out of whatever
	 * POST caching it applies.
	 */
	@Override
	protected boolean isPostRequestsCached() {
		return false;
	}

}
