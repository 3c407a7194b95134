/*
 * Notes screen for an ad result: the superclass handles the notes themselves, while this class
 * adds the shared option menu and header and supplies the item's id.
 */
package com.pelvenor.laforet.activities;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.pelvenor.laforet.model.services.AdResult;
import com.pelvenor.laforet.utils.LaforetUtils;
import com.pelvenor.utils.poiitems.activity.AbstractNotesActivity;

/**
 * This activity display a comments view in order that the user could write s notes.<br/>
 */
public class NotesActivity extends AbstractNotesActivity<Integer, AdResult> {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return LaforetUtils.createOptionMenu(this, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return LaforetUtils.onOptionsItemSelected(this, item);
    }

    @Override
    protected void configureHeader(LinearLayout pHeader) {
        LaforetUtils.configureHeader(pHeader);
    }

    @Override
    protected Integer getItemId() {
        // The id is read from the ad inside the AdResult, so getItem() and its ad have to be set
        // before this is called.
        return getItem().getAdsResultAd().getId();
    }
}
