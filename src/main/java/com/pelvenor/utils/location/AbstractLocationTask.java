package com.pelvenor.utils.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.pelvenor.utils.async.AbstractLoadingHandler;
import com.pelvenor.utils.async.AbstractTask;
import com.pelvenor.utils.async.ProgressDialogLoadingHandler;

/**
 * Finds the user's location at launch, from the last known fix of the enabled GPS and network
 * providers (the most recent one wins), and keeps it in getLocation for the next task. With no
 * provider enabled it opens getNoLocationProviderActivityClass, with no fix
 * getNoLocationActivityClass; in both cases nothing else runs.
 */
public abstract class AbstractLocationTask extends AbstractTask {

	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };

	private Location location;

	public AbstractLocationTask(Context pContext, AbstractLoadingHandler pLoadingHandler) {
		super(pContext, pLoadingHandler);
	}

	@Override
	public void launch() {
		LocationManager lManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean lProviderEnabled = false;
		location = null;

		for (String lProvider : PROVIDERS) {
			if (lManager.isProviderEnabled(lProvider)) {
				lProviderEnabled = true;
				Location lLocation = lManager.getLastKnownLocation(lProvider);

				if (lLocation != null && (location == null || lLocation.getTime() > location.getTime())) {
					location = lLocation;
				}
			}
		}

		if (!lProviderEnabled) {
			openActivity(getNoLocationProviderActivityClass());
		} else if (location == null) {
			openActivity(getNoLocationActivityClass());
		} else {
			super.launch();
		}
	}

	/**
	 * The fix found at launch; null before launch or when none was found.
	 */
	public Location getLocation() {
		return location;
	}

	@Override
	protected int executeRequest() throws Exception {
		return 0;
	}

	@Override
	protected void handleResult() {
	}

	protected abstract Class<? extends Activity> getNoLocationActivityClass();

	protected abstract Class<? extends Activity> getNoLocationProviderActivityClass();

	/**
	 * A task that does nothing and shows no loading, to be chained after a location task and
	 * overridden (handleResult) to use that task's location.
	 */
	public static class EmptyTask extends AbstractTask {

		public EmptyTask(Context pContext) {
			super(pContext, new ProgressDialogLoadingHandler());
		}

		@Override
		protected boolean displayLoading() {
			return false;
		}

		@Override
		protected int executeRequest() throws Exception {
			return 0;
		}

		@Override
		protected void handleResult() {
		}

	}

}
