package com.pelvenor.laforet;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Robolectric refuses every implicit service intent; Android refuses them only from an app that
 * targets Lollipop or later. This keeps Android's rule, so the app's target (below 21) may start
 * C2DM's registration service as it does on a device.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ShadowTargetContextImpl extends ShadowContextImpl {

	@RealObject
	private Context context;

	@Override
	protected void validateServiceIntent(Intent pIntent) {
		if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			super.validateServiceIntent(pIntent);
		}
	}
}
