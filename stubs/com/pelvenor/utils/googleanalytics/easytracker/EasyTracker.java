/*
 * Stand-in for Google's EasyTracker (Google Analytics for Android): the analytics service can't
 * be had, so each call only logs what it was asked. Only the members that
 * com.pelvenor.utils.googleanalytics.GoogleAnalytics calls are here.
 */
package com.pelvenor.utils.googleanalytics.easytracker;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in tracker: logs every call with the tag "EasyTracker".
 */
public class EasyTracker {

	private static final String TAG = "EasyTracker";

	private static EasyTracker instance;

	public static synchronized EasyTracker getTracker() {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public void setContext(Context pContext) {
		Log.i(TAG, "setContext " + pContext.getClass().getName());
	}

	public void trackActivityStart(Activity pActivity) {
		Log.i(TAG, "trackActivityStart " + pActivity.getClass().getName());
	}

	public void trackActivityStop(Activity pActivity) {
		Log.i(TAG, "trackActivityStop " + pActivity.getClass().getName());
	}

	public void trackActivityRetainNonConfigurationInstance() {
		Log.i(TAG, "trackActivityRetainNonConfigurationInstance");
	}

	public void trackEvent(String pCategory, String pAction, String pLabel, int pValue) {
		Log.i(TAG, "trackEvent category=" + pCategory + " action=" + pAction + " label=" + pLabel + " value=" + pValue);
	}
}
