package com.pelvenor.utils.async;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * A task that needs the network. When no network is connected at launch time, nothing is sent:
 * the activity of getNoConnectionActivityClass is opened instead (if there is one), and neither
 * handleResult nor the next task run.
 */
public abstract class AbstractNetworkTask extends AbstractTask {

	public AbstractNetworkTask(Context pContext, AbstractLoadingHandler pLoadingHandler) {
		super(pContext, pLoadingHandler);
	}

	@Override
	public void launch() {
		ConnectivityManager lManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo lInfo = lManager.getActiveNetworkInfo();

		if (lInfo != null && lInfo.isConnected()) {
			super.launch();
		} else {
			openActivity(getNoConnectionActivityClass());
		}
	}

	@Override
	protected int executeRequest() throws Exception {
		return executeNetworkRequest();
	}

	protected abstract int executeNetworkRequest() throws Exception;

	/**
	 * The screen opened when there is no network; null (the default) opens nothing.
	 */
	protected Class<? extends Activity> getNoConnectionActivityClass() {
		return null;
	}

}
