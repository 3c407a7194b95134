/*
 * Lazily created single entry point that forwards activity lifecycle and event tracking to the
 * EasyTracker tracker. Every tracking call first checks that the ga_api_key string resource is
 * non-empty and does nothing otherwise. Analytics can therefore be switched off through resources
 * alone.
 */
package com.pelvenor.utils.googleanalytics;

import android.app.Activity;
import android.content.Context;

import com.pelvenor.utils.googleanalytics.easytracker.EasyTracker;
import com.utils.pelvenor.R;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    /**
     * Get the single instance of the Google Analytics tracker
     */
    public static synchronized GoogleAnalytics getInstance() {
        // Synchronized so concurrent first calls cannot create two instances.
        if (instance == null) {
            instance = new GoogleAnalytics();
        }

        return instance;
    }

    public boolean isAvailable(Context pContext) {
        // Read from resources on every call rather than cached.
        return pContext.getString(R.string.ga_api_key).length() > 0;
    }

    public void trackActivityOnCreate(Activity pActivity) {
        if (isAvailable(pActivity)) {
            EasyTracker.getTracker().setContext(pActivity);
        }
    }

    public void trackActivityOnStart(Activity pActivity) {
        if (isAvailable(pActivity)) {
            EasyTracker.getTracker().trackActivityStart(pActivity);
        }
    }

    public void trackActivityOnStop(Activity pActivity) {
        if (isAvailable(pActivity)) {
            EasyTracker.getTracker().trackActivityStop(pActivity);
        }
    }

    public void trackActivityRetainNonConfigurationInstance(Activity pActivity) {
        if (isAvailable(pActivity)) {
            EasyTracker.getTracker().trackActivityRetainNonConfigurationInstance();
        }
    }

    public void trackEvent(Context pContext,
                           String pCategory,
                           String pAction,
                           String pLabel,
                           int pValue) {
        if (isAvailable(pContext)) {
            EasyTracker.getTracker().trackEvent(pCategory, pAction, pLabel, pValue);
        }
    }
}
