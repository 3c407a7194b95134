// Stand-in for Google's C2DM registration service, which can't be had here: it answers a
// com.google.android.c2dm.intent.REGISTER with a com.google.android.c2dm.intent.REGISTRATION
// broadcast carrying a new registration id.
package com.google.android.c2dm;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.UUID;

/**
 * Gives each registration request a new registration id, sent back to the asking application.
 */
public class C2DMRegistrationService extends Service {

	@Override
	public int onStartCommand(Intent pIntent, int pFlags, int pStartId) {
		if (pIntent != null && "com.google.android.c2dm.intent.REGISTER".equals(pIntent.getAction())) {
			PendingIntent lApp = pIntent.getParcelableExtra("app");
			Intent lAnswer = new Intent("com.google.android.c2dm.intent.REGISTRATION");
			lAnswer.setPackage(lApp.getCreatorPackage());
			lAnswer.putExtra("registration_id", UUID.randomUUID().toString());
			sendBroadcast(lAnswer);
		}
		stopSelf(pStartId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent pIntent) {
		return null;
	}
}
