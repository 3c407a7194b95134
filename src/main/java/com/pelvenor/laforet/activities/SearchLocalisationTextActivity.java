/*
 * Adapts the generic location text search screen. Menus and the header go through LaforetUtils,
 * the text field shows the same hint resource as the point-of-interest search, and the search text
 * layout uses the header drawable as its background.
 */
package com.pelvenor.laforet.activities;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelvenor.laforet.R;
import com.pelvenor.laforet.utils.LaforetUtils;
import com.pelvenor.utils.poiitems.activity.AbstractSearchLocalisationTextActivity;

/**
 * Search localisation text activity implementation.
 */
public class SearchLocalisationTextActivity extends AbstractSearchLocalisationTextActivity {
	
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
	
	@Override
	protected void configureHeaderBtn(Button pButton) {
		// The base styling is applied first, and LaforetUtils then styles the header button on top
		// of it.
		super.configureHeaderBtn(pButton);
		LaforetUtils.configureHeaderBtn(pButton);
	}
	
	@Override
	protected String getTextSlaveHint() {
		return getString(R.string.poi_search_text_hint);
	}
	
	@Override
	protected void configureSearchTextLayout(LinearLayout pLayout) {
		pLayout.setBackgroundResource(R.drawable.header);
	}
	
}
