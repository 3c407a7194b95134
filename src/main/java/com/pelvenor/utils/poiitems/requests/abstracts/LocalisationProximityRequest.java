/*
 * Two-step task. The LocationTask base supplies a location, and createNextTask builds a network
 * step that sends that location's coordinates to LocalisationService and passes the returned
 * places to the handler given to the constructor.
 */
package com.pelvenor.utils.poiitems.requests.abstracts;

import android.content.Context;

import com.pelvenor.utils.async.AbstractTask;
import com.pelvenor.utils.async.ProgressDialogLoadingHandler;
import com.pelvenor.utils.poiitems.R;
import com.pelvenor.utils.poiitems.model.LocalisationParam;
import com.pelvenor.utils.poiitems.model.LocalisationResult;
import com.pelvenor.utils.poiitems.services.LocalisationService;
import com.pelvenor.utils.poiitems.utils.LocationTask;
import com.pelvenor.utils.poiitems.utils.NetworkTask;
import com.pelvenor.utils.services.ServiceProvider;

import java.util.List;

public class LocalisationProximityRequest extends LocationTask {

	private final ILocalisationProximityRequestHandler handler;

	public LocalisationProximityRequest(Context pContext, ILocalisationProximityRequestHandler pHandler) {
		super(pContext, new ProgressDialogLoadingHandler());
		handler = pHandler;
	}

	/* (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.utils.LocationTask#createNextTask()
	 */
	@Override
	protected AbstractTask createNextTask() {
		// The network step is given the loading handler from getLoadingHandler() instead of a new
		// one.
		return new NetworkTask(context, getLoadingHandler()) {

			private LocalisationResult	result;

			/* (non-Javadoc)
			 * @see com.pelvenor.utils.poiitems.utils.NetworkTask#executeNetworkRequest()
			 */
			@Override
			protected int executeNetworkRequest() throws Exception {
				publishProgress(R.string.data_loading);
				LocalisationParam lParam = new LocalisationParam();
				// Proximity mode: s is 1, with lat and lon taken from getLocation(), and v stays
				// null.
				lParam.setS(1);
				lParam.setLat(getLocation().getLatitude());
				lParam.setLon(getLocation().getLongitude());
				result = ServiceProvider.getInstance().getService(context, LocalisationService.class).executePostRequest(context, lParam);
				return 0;
			}

			/* (non-Javadoc)
			 * @see com.pelvenor.utils.poiitems.utils.NetworkTask#handleResult()
			 */
			@Override
			protected void handleResult() {
				// Needs executeNetworkRequest to have stored result first; only the locs list
				// reaches the handler.
				handler.handleAddingLocalisations(result.getData().getLocs());
			}
		};
	}

	/**
	 * Callback type for the places found; subclass it and pass an instance to the constructor.
	 */
	public abstract static class ILocalisationProximityRequestHandler {

		public abstract void handleAddingLocalisations(List<LocalisationResult.Loc> pLoc);
	}

}
