/*
 * Configures an AbstractErrorActivity screen with an empty header and the image for disabled
 * location.
 */
package com.pelvenor.laforet.activities;

import android.widget.LinearLayout;

import com.pelvenor.laforet.R;
import com.pelvenor.utils.poiitems.activity.AbstractErrorActivity;

/**
 * This activity notify that the localisation is disabled.<br/>
 */
public class NoLocationProviderOnActivity extends AbstractErrorActivity {

    @Override
    protected void configureHeader(LinearLayout pHeader) {
    }

    @Override
    protected int getImageId() {
        return R.drawable.box_location_disabled;
    }
}
