package com.pelvenor.utils.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.pelvenor.utils.memory.MemoryProvider;
import com.pelvenor.utils.notifications.memory.C2DMMemory;
import com.pelvenor.utils.notifications.model.C2DMData;

/**
 * Receives the answer of the C2DM registration: a registration id is kept with the installed
 * versionCode and bound to the push manager; an error is reported to the provider.
 */
public class C2DMRegistrationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context pContext, Intent pIntent) {
		String lRegistrationId = pIntent.getStringExtra("registration_id");

		if (lRegistrationId != null) {
			C2DMMemory lMemory = MemoryProvider.getInstance().getService(pContext, C2DMMemory.class);
			C2DMData lData = lMemory.getData();
			lData.setRegistrationId(lRegistrationId);
			try {
				lData.setRegisteredVersion(pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), 0).versionCode);
			} catch (PackageManager.NameNotFoundException e) {
				throw new RuntimeException(e);
			}
			lMemory.setData(pContext, lData);

			PushNotificationProvider.getInstance().buildRegisterPhoneToC2DMTask(pContext).launch();
		} else if (pIntent.getStringExtra("error") != null) {
			PushNotificationProvider.getInstance().setError(pContext, pIntent.getStringExtra("error"));
		}
	}
}
