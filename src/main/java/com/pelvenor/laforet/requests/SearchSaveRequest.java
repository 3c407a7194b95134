/*
 * Saves a search through SearchSaveService in executeNetworkRequest and keeps the response in
 * result. handleResult passes that response to SearchConfigActivity only when the context is one;
 * for other contexts nothing is delivered.
 */
package com.pelvenor.laforet.requests;

import android.content.Context;

import com.pelvenor.laforet.activities.SearchConfigActivity;
import com.pelvenor.laforet.model.services.SearchSaveParam;
import com.pelvenor.laforet.model.services.SearchSaveResult;
import com.pelvenor.laforet.services.SearchSaveService;
import com.pelvenor.utils.poiitems.utils.NetworkTask;
import com.pelvenor.utils.services.ServiceProvider;

public class SearchSaveRequest extends NetworkTask {
	
	private SearchSaveParam param;
	private SearchSaveResult result;
	
	public SearchSaveRequest(Context pContext, SearchSaveParam pParam) {
		super(pContext);
		this.param = pParam;
	}
	
	@Override
	protected int executeNetworkRequest() throws Exception {
		// An exception from the POST leaves result unset and propagates to NetworkTask.
		result = ServiceProvider.getInstance().getService(context, SearchSaveService.class).executePostRequest(context, param);
		
		// Always 0; the status is not derived from the response.
		return 0;
	}
	
	@Override
	protected void handleResult() {
		if(SearchConfigActivity.class.isInstance(context)) {
			((SearchConfigActivity)context).handleSaveReturn(result);
		}
	}

}
