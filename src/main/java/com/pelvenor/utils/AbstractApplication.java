/*
 * Base Application that runs one-time setup at process start: it loads the shared fonts, makes
 * sure a persisted install UDID exists, turns on ACRA crash reporting when a boolean resource
 * allows it, and starts push registration or backend binding. Subclasses can override
 * initializeApplication to change this sequence. bindDeviceWithCustomData is a static helper that
 * serializes a key/value map into the MPNS manager parameters and posts them, returning null on
 * failure.
 */
package com.pelvenor.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pelvenor.utils.bundleUdid.BundleUdidData;
import com.pelvenor.utils.bundleUdid.BundleUdidMemory;
import com.pelvenor.utils.memory.MemoryProvider;
import com.pelvenor.utils.notifications.PushNotificationProvider;
import com.pelvenor.utils.notifications.model.C2DMData;
import com.pelvenor.utils.notifications.model.MPNSManagerParam;
import com.pelvenor.utils.notifications.model.MPNSManagerResult;
import com.pelvenor.utils.notifications.services.MPNSManagerService;
import com.pelvenor.utils.services.ServiceProvider;
import com.utils.pelvenor.R;

import java.util.Map;
import java.util.UUID;

import org.acra.ACRA;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractApplication extends Application {


	@Override
	public void onCreate() {
		super.onCreate();
		// Setup runs after super.onCreate, so the Application context is ready for the resource
		// and preference access it needs.
		initializeApplication();
	}

	protected void initializeApplication() {
		// Creating the font singleton here with the Application context means later callers get
		// fonts that are already loaded.
		FontProvider.getInstance(this);
		// The UDID is ensured before push setup runs.
		manageBundleUdid();
		manageAcra();
		manageC2DM();
	}


	private void manageAcra() {
		// The crash_enable boolean resource decides whether ACRA starts, so reporting can be
		// switched per build through resources alone.
		boolean lEnabled = getResources().getBoolean(R.bool.crash_enable);
		if (lEnabled) {
			ACRA.init(this);
		}
	}

	/**
	 * Manage notifications
	 * Please set various strings to create a configuration : 
     *  - service_mpns_manager: serveur for mpns_manager
     *  - c2dm_sender : account authorized to send messages
	 */
	public void manageC2DM() {
		// Does nothing unless the provider reports push as available on this device.
		if (PushNotificationProvider.getInstance().isAvailable(this) == true) {
			C2DMData lData = PushNotificationProvider.getInstance().getData(this);
			
			// Get registration ID
			String lRegistrationId = lData.getRegistrationId();
			int lVersion = lData.getRegisteredVersion();
			int currentVersion = getAppVersion(getApplicationContext());
						
			// Register phone is not registered
			if (lRegistrationId.length() == 0 || lVersion != currentVersion) {
				PushNotificationProvider.getInstance().askRegistration(getApplicationContext());
			} else { // Bind request BackEnd => c2dm id + udid
				PushNotificationProvider.getInstance().buildRegisterPhoneToC2DMTask(this).launch();
			}
		}

	}

	/**
	 * Manage install detection.
	 */
	public void manageBundleUdid() {
		// The UDID is created only once: when the stored value is null or empty a random UUID is
		// written and committed, and later launches reuse the saved value.
		BundleUdidMemory lManager = MemoryProvider.getInstance().getService(getApplicationContext(), BundleUdidMemory.class);

		BundleUdidData lData = lManager.getData();
		if (lData.getUdid() == null || lData.getUdid().length() == 0) {
			// Generate UDID
			lData.setUdid(UUID.randomUUID().toString());
			lManager.commit(getApplicationContext());
		}
	}


	/**
	 * @param context
	 * @return
	 */
	private static int getAppVersion(Context context) {
		// Reads this package's versionCode, which manageC2DM compares with the version stored
		// alongside the registration id.
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// should never happen
			throw new RuntimeException("Could not get package name: " + e);
		}
	}


	/**
	 * Send a binding message to destination backend.
	 * 
	 * @param pContext must not be null
	 * @param pParam parameters to pass to the destination backend
	 * @param params custom data
	 * @return
	 */
	public static MPNSManagerResult bindDeviceWithCustomData(Context pContext, MPNSManagerParam pParam, Map<String, String> params) {

		// Each map entry is copied into a JSON object. An entry whose put throws is logged and
		// skipped, and org.json drops a key whose value is null. params must not be null.
		JSONObject customdata = new JSONObject();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			try {
				String key = entry.getKey();
				String val = entry.getValue();
				customdata.put(key, val);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}


		// The whole map travels as one JSON string inside the parameter object, replacing any
		// custom data it held before.
		pParam.setCustomdata(customdata.toString());

		MPNSManagerResult lResult = null;
		try {
			// Any failure, whether network, parsing or service lookup, is logged, and the method
			// then returns null, so callers must check the result.
			lResult = ServiceProvider.getInstance().getService(pContext, MPNSManagerService.class).executePostRequest(
					pContext.getString(R.string.service_mpns_manager), pContext, pParam);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lResult;
	}

}
