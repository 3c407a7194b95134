/*
 * Network task that looks up places matching a text query through LocalisationService.
 * handleResult reads the result stored by executeNetworkRequest and passes its list of locations
 * to the task's context, which it casts, so that context must be an
 * AbstractSearchLocalisationTextActivity.
 */
package com.pelvenor.utils.poiitems.requests;

import android.content.Context;

import com.pelvenor.utils.poiitems.activity.AbstractSearchLocalisationTextActivity;
import com.pelvenor.utils.poiitems.model.LocalisationParam;
import com.pelvenor.utils.poiitems.model.LocalisationResult;
import com.pelvenor.utils.poiitems.services.LocalisationService;
import com.pelvenor.utils.poiitems.utils.NetworkTask;
import com.pelvenor.utils.services.ServiceProvider;

public class SearchLocalisationRequest extends NetworkTask {

	private final String			text;
	private LocalisationResult	result;

	public SearchLocalisationRequest(Context pContext, String pText) {
		super(pContext);
		text = pText;
	}

	/* (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.utils.NetworkTask#executeNetworkRequest()
	 */
	@Override
	protected int executeNetworkRequest() throws Exception {
		LocalisationParam lParam = new LocalisationParam();
		// Text mode: s is 0 and the query goes in v, while lat and lon stay at 0.0.
		lParam.setS(0);
		lParam.setV(text);
		result = ServiceProvider.getInstance().getService(context, LocalisationService.class).executePostRequest(context, lParam);
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.utils.NetworkTask#handleResult()
	 */
	@Override
	protected void handleResult() {
		((AbstractSearchLocalisationTextActivity) context).handleRequest(result.getData().getLocs());
	}

}
