/*
 * Uses the generic location list screen with two changes: options menu creation and item handling
 * go to LaforetUtils, and the header gets the shared header styling.
 */
package com.pelvenor.laforet.activities;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.pelvenor.laforet.utils.LaforetUtils;
import com.pelvenor.utils.poiitems.activity.AbstractSearchLocalisationListActivity;

/**
 * Search localisation list activity implementation.
 */
public class SearchLocalisationListActivity extends AbstractSearchLocalisationListActivity {
	
	@Override
	public boolean onCreateOptionsMenu(Menu pMenu) {
		return LaforetUtils.createOptionMenu(this, pMenu);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem pItem) {
		return LaforetUtils.onOptionsItemSelected(this, pItem);
	}
	
	@Override
	protected void configureHeader(LinearLayout pHeader) {
		LaforetUtils.configureHeader(pHeader);
	}
	
}
