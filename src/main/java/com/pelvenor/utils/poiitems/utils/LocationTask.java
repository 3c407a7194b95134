package com.pelvenor.utils.poiitems.utils;

import android.app.Activity;
import android.content.Context;

import com.pelvenor.utils.async.AbstractLoadingHandler;
import com.pelvenor.utils.async.ProgressDialogLoadingHandler;
import com.pelvenor.utils.location.AbstractLocationTask;
import com.pelvenor.utils.poiitems.IApplicationConstants;

public abstract class LocationTask extends AbstractLocationTask implements IApplicationConstants {

	public LocationTask(Context pContext) {
		super(pContext, new ProgressDialogLoadingHandler());
	}

	public LocationTask(Context pContext, AbstractLoadingHandler pCallback) {
		super(pContext, pCallback);

	}

	@Override
	protected Class<? extends Activity> getNoLocationActivityClass() {
		// Returns the activity registered as ACTIVITY_NO_LOCATION, or null if nothing was registered.
		return ApplicationProvider.getInstance().getActivity(ACTIVITY_NO_LOCATION);
	}

	@Override
	protected Class<? extends Activity> getNoLocationProviderActivityClass() {
		// Returns the activity registered as ACTIVITY_NO_LOCATION_PROVIDER, or null if nothing was
		// registered.
		return ApplicationProvider.getInstance().getActivity(ACTIVITY_NO_LOCATION_PROVIDER);
	}

}
