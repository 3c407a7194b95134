/*
 * Configures and saves a search. buildParam creates a name field and, when
 * Utils.isFroyoAvailable() is true, a notifications checkbox; otherwise getParamsCount limits the
 * screen to the name field. Saving follows one of two paths. Without Froyo, handleSave stores the
 * named search in the searches memory at once. With Froyo, it sends the search's filters and the
 * push choice through SearchSaveRequest, and the local store is updated in handleSaveReturn only
 * for a result with code 0. On local success, the user is notified, and the Runnable returns the
 * updated search as the "search" extra with RESULT_OK and finishes.
 */
package com.pelvenor.laforet.activities;

import android.content.Intent;
import android.graphics.Color;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvenor.laforet.R;
import com.pelvenor.laforet.memory.SearchesMemory;
import com.pelvenor.laforet.model.memory.SearchParam;
import com.pelvenor.laforet.model.services.SearchSaveParam;
import com.pelvenor.laforet.model.services.SearchSaveResult;
import com.pelvenor.laforet.requests.SearchSaveRequest;
import com.pelvenor.laforet.utils.LaforetUtils;
import com.pelvenor.utils.memory.MemoryProvider;
import com.pelvenor.utils.poiitems.activity.AbstractSearchConfigActivity;
import com.pelvenor.utils.poiitems.utils.ApplicationProvider;
import com.pelvenor.utils.utils.Utils;

/**
 * Search config activity implementation.
 */
public class SearchConfigActivity extends AbstractSearchConfigActivity<SearchParam> {
	
	/**
	 * These are indices of the parameter views. PARAM_PUSH is built only when getParamsCount
	 * returns 2.
	 */
	private static final int PARAM_NAME = 0;
	private static final int PARAM_PUSH = 1;
	
	@Override
	public boolean onCreateOptionsMenu(Menu pMenu) {
		return LaforetUtils.createOptionMenu(this, pMenu);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem pItem) {
		return LaforetUtils.onOptionsItemSelected(this, pItem);
	}
	
	@Override
	protected View buildParam(LinearLayout pMainLayout, int pIndex) {
		View lView = null;
		
		// Each view is prefilled from the current search. Any index other than the two constants
		// yields null.
		switch (pIndex) {
			case PARAM_NAME : lView = buildEditTextParam(pMainLayout, pIndex, "Donnez un nom \u00e0 votre recherche:", "", getSearch().getSearchName()); break;
			case PARAM_PUSH : lView = buildCheckboxParam(pMainLayout, pIndex, "Souhaitez vous recevoir des notifications ?", getSearch().isNotifications()); break;
		}
		return lView;
	}
	
	@Override
	protected void configureParamLabel(int pIndex, TextView pLabel) {
		pLabel.setTextColor(Color.BLACK);
	}
	
	@Override
	protected void configureSaveButton(Button pButton) {
		LaforetUtils.configureLaforetBtn(pButton);
	}
	
	@Override
	protected int getParamsCount() {
		// Returns 2 on Froyo (name and notifications) and 1 otherwise. Code paths without Froyo
		// never read the checkbox, so they never ask for a view that was not built.
		return Utils.isFroyoAvailable() ? 2 : 1;
	}
	
	@Override
	protected int getSaveSeparatorHeight() { return 20; }
	
	@Override
	protected void handleSave() {
		if (Utils.isFroyoAvailable()) {
			// Every filter is copied from the stored search's AdsParam, and the search name is not
			// part of this request. Push is 1 when the checkbox is checked and 0 when it is not.
			SearchSaveParam lParam = new SearchSaveParam();
			lParam.setLocation(getSearch().getParam().getLocation());
			lParam.setMaxBudget(getSearch().getParam().getMaxBudget());
			lParam.setMaxSurface(getSearch().getParam().getMaxSurface());
			lParam.setMinBudget(getSearch().getParam().getMinBudget());
			lParam.setMinSurface(getSearch().getParam().getMinSurface());
			lParam.setMode(getSearch().getParam().getMode());
			lParam.setPush(getParamView(PARAM_PUSH, CheckBox.class).isChecked() ? 1 : 0);
			lParam.setRooms(getSearch().getParam().getRooms());
			lParam.setSearchId(getSearch().getSearchId());
			lParam.setTypes(getSearch().getParam().getTypes());
			
			// Nothing is stored locally on this path; handleSaveReturn performs the local save for
			// a successful result.
			new SearchSaveRequest(this, lParam).launch();
		} else {
			// Without Froyo, only the name is taken from the form. The boolean from
			// addOrUpdateData chooses between the success message, whose Runnable returns the
			// search and closes the screen, and the error message, which leaves the screen open.
			getSearch().setSearchName(getParamView(PARAM_NAME, EditText.class).getText().toString());
			
			boolean lOk = ((SearchesMemory) MemoryProvider.getInstance().
					getService(this, ApplicationProvider.getInstance().getMemory(MEMORY_SEARCHES))).
					addOrUpdateData(this, getSearch());
			if (lOk)
				Utils.notifyUser(this, null, getString(R.string.save_search_done), new Runnable() {
					@Override
					public void run() {
						Intent lIntent = new Intent();
						lIntent.putExtra("search", getSearch());
						setResult(RESULT_OK, lIntent);
						finish();
					}
				});
			else
				Utils.notifyUser(this, null, getString(R.string.save_search_error), null);
		}
	}
	
	@Override
	protected void configureHeader(LinearLayout pHeader) {
		LaforetUtils.configureHeader(pHeader);
	}
	
	@Override
	protected void configureSearchConfigHeader(LinearLayout pHeader) {
		super.configureSearchConfigHeader(pHeader);
		// The background is set after super, so it replaces whatever background the base
		// configuration applied.
		pHeader.setBackgroundResource(R.drawable.header);
	}
	
	@Override
	protected void configureSearchConfigTitle(TextView pTitle) {
		super.configureSearchConfigTitle(pTitle);
		pTitle.setTextColor(Color.WHITE);
	}
	
	public void handleSaveReturn(SearchSaveResult result) {
		// Code 0 means success. Any other code shows the error text from the result and leaves the
		// search unsaved and the screen open.
		if (result.getData().getCode() == 0) {
			// The form name, the checkbox (read only on Froyo, where it exists) and the id from
			// the result are written into the search before it is stored. The saved copy therefore
			// carries the id returned by the server.
			getSearch().setSearchName(getParamView(PARAM_NAME, EditText.class).getText().toString());
			if (Utils.isFroyoAvailable())
				getSearch().setNotifications(getParamView(PARAM_PUSH, CheckBox.class).isChecked());
			getSearch().setSearchId(result.getData().getId());
			
			boolean lOk = ((SearchesMemory) MemoryProvider.getInstance().
					getService(this, ApplicationProvider.getInstance().getMemory(MEMORY_SEARCHES))).
					addOrUpdateData(this, getSearch());
			if (lOk)
				Utils.notifyUser(this, null, getString(R.string.save_search_done), new Runnable() {
					@Override
					public void run() {
						Intent lIntent = new Intent();
						lIntent.putExtra("search", getSearch());
						setResult(RESULT_OK, lIntent);
						finish();
					}
				});
			else
				Utils.notifyUser(this, null, getString(R.string.save_search_error), null);
		}	
		else
			Utils.notifyErrorUser(this, result.getData().getError(), null);
	}
	
}
