/*
 * Base for this application's network tasks. It defaults to a progress-dialog loading handler and
 * finds the no-connection screen by looking up the activity registered in ApplicationProvider
 * under ACTIVITY_NO_CONNECTION. Subclasses still supply the request itself.
 */
package com.pelvenor.utils.poiitems.utils;

import android.app.Activity;
import android.content.Context;

import com.pelvenor.utils.async.AbstractLoadingHandler;
import com.pelvenor.utils.async.AbstractNetworkTask;
import com.pelvenor.utils.async.ProgressDialogLoadingHandler;
import com.pelvenor.utils.poiitems.IApplicationConstants;

public abstract class NetworkTask extends AbstractNetworkTask implements IApplicationConstants {

	public NetworkTask(Context pContext) {
		super(pContext, new ProgressDialogLoadingHandler());
	}

	public NetworkTask(Context pContext, AbstractLoadingHandler pCallback) {
		super(pContext, pCallback);
	}

	@Override
	protected Class<? extends Activity> getNoConnectionActivityClass() {
		// Returns the activity registered as ACTIVITY_NO_CONNECTION, or null if nothing was registered.
		return ApplicationProvider.getInstance().getActivity(ACTIVITY_NO_CONNECTION);
	}

}
