package com.pelvenor.utils.notifications.services;

import android.content.Context;

import com.pelvenor.utils.notifications.model.MPNSManagerParam;
import com.pelvenor.utils.notifications.model.MPNSManagerResult;
import com.pelvenor.utils.services.AbstractRESTService;

/**
 * Binds the device to the push manager server. The URL is given with each request; a binding is
 * always sent, never answered from the cache.
 */
public class MPNSManagerService extends AbstractRESTService<MPNSManagerParam, MPNSManagerResult> {

	private String url;

	public synchronized MPNSManagerResult executePostRequest(String pUrl, Context pContext, MPNSManagerParam pParam) throws Exception {
		url = pUrl;
		return executePostRequest(pContext, pParam);
	}

	@Override
	protected Class<MPNSManagerResult> getResultsClass() {
		return MPNSManagerResult.class;
	}

	@Override
	protected String getServiceUrl(Context pContext) {
		return url;
	}

	@Override
	protected boolean isPostRequestsCached() {
		return false;
	}

}
