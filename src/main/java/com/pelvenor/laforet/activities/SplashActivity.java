/*
 * Shows the splash layout. configureHeader is left empty, so no header styling is applied here,
 * unlike the other screens.
 */
package com.pelvenor.laforet.activities;

import android.widget.LinearLayout;

import com.pelvenor.laforet.R;
import com.pelvenor.utils.poiitems.activity.AbstractSplashActivity;

/**
 * Splash activity implementation.
 */
public class SplashActivity extends AbstractSplashActivity {
	
	@Override
	public int getLayoutId() { return R.layout.splash; }
	
	@Override
	protected void configureHeader(LinearLayout pHeader) {}
	
}
