/*
 * Base for map screens that repeats AbstractActivity's lifecycle handling without the font or the
 * message receiver. It sets the layout from getLayoutId, reports create, start and stop to
 * analytics, and passes pause, resume and destroy to its listener set. buildMapDisplay wraps the
 * layout's map view in a MapDisplay and registers it as one of those listeners, so the display
 * follows the activity's lifecycle.
 */
package com.pelvenor.utils.googlemaps;

import android.os.Bundle;

import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.pelvenor.utils.activity.IActivity;
import com.pelvenor.utils.activity.IActivityListener;
import com.pelvenor.utils.googleanalytics.GoogleAnalytics;
import com.utils.pelvenor.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

abstract public class AbstractMapActivity extends MapActivity implements
        IActivity {
    private final Collection<IActivityListener> listeners = new HashSet<IActivityListener>();
    private MapDisplay mapDisplay;

    @Override
    public void addListener(IActivityListener pListener) {
        listeners.add(pListener);
    }

    /**
     * Must be called after onCreate has set the content view, since it looks up R.id.mapview.
     */
    public void buildMapDisplay() {
        mapDisplay = new MapDisplay((MapView) findViewById(R.id.mapview));
        addListener(mapDisplay);
    }

    @Override
    public void removeListener(IActivityListener pListener) {
        listeners.remove(pListener);
    }

    /**
     * Should the specific activity display the current route ?
     */
    protected boolean isRouteDisplayed() {
        return false;
    }

    /**
     * Null until buildMapDisplay has run.
     */
    protected MapDisplay getMapDisplay() {
        return mapDisplay;
    }

    /**
     * This method can be used to initiate parameters before drawing the
     * activity
     */
    protected void initActivityBeforeContentView() {
    }

    /**
     * Get the layout resource ID for the activity
     */
    abstract protected int getLayoutId();

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        initActivityBeforeContentView();

        // Here the layout is set before the analytics create call, the reverse of
        // AbstractActivity's order.
        setContentView(getLayoutId());

        GoogleAnalytics.getInstance().trackActivityOnCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        for (IActivityListener lListener : getListeners()) {
            lListener.handleDestroy(this);
        }

        // Cleared after notifying so no listener is still held once the activity is destroyed.
        listeners.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();

        for (IActivityListener lListener : getListeners()) {
            lListener.handlePause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        for (IActivityListener lListener : getListeners()) {
            lListener.handleResume(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        GoogleAnalytics.getInstance().trackActivityOnStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        GoogleAnalytics.getInstance().trackActivityOnStop(this);
    }

    private Collection<IActivityListener> getListeners() {
        // Iterating over a copy lets a listener, such as the map display, remove itself during a
        // callback.
        return new ArrayList<IActivityListener>(listeners);
    }
}
