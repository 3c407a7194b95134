package com.pelvenor.laforet.activities;

import android.widget.LinearLayout;

import com.pelvenor.laforet.R;
import com.pelvenor.utils.poiitems.activity.AbstractErrorActivity;

/**
 * This activity display a message to notify a location error.<br/><br/>
 * All other properties and methods are inherited from {@link AbstractErrorActivity} abstract
 * class
 */
public class NoLocationActivity extends AbstractErrorActivity {

    /**
     * Left empty so this error screen shows no header.
     */
    @Override
    protected void configureHeader(LinearLayout pHeader) {
    }

    /**
     * Image shown when the location could not be obtained.
     */
    @Override
    protected int getImageId() {
        return R.drawable.box_location_error;
    }
}
