package com.pelvenor.laforet.activities;

import android.widget.LinearLayout;

import com.pelvenor.laforet.R;
import com.pelvenor.utils.poiitems.activity.AbstractErrorActivity;

/**
 * This activity display a message to notify that there is no connection.<br/>
 */
public class NoConnectionActivity extends AbstractErrorActivity {

    /**
     * Left empty so this error screen shows no header.
     */
    @Override
    protected void configureHeader(LinearLayout pHeader) {
    }

    /**
     * Image shown for a missing network connection.
     */
    @Override
    protected int getImageId() {
        return R.drawable.box_internet_error;
    }
}
