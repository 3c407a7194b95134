/*
 * Second and last step of saving a search: it shows a checkbox prefilled from the search's
 * notifications flag. Its button writes the name from the first step and the checkbox state into
 * the SearchParam, then adds or updates the search in the searches memory. The user is told
 * whether the save worked, and on success a host ItemListActivity is also told about the saved
 * search.
 */
package com.pelvenor.laforet.dialogs.searches;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.pelvenor.laforet.R;
import com.pelvenor.laforet.activities.ItemListActivity;
import com.pelvenor.laforet.memory.SearchesMemory;
import com.pelvenor.laforet.model.memory.SearchParam;
import com.pelvenor.utils.memory.MemoryProvider;
import com.pelvenor.utils.poiitems.activity.abstracts.IPoiItemActivity;
import com.pelvenor.utils.poiitems.dialogs.abstracts.AbstractConsecutiveDialog;
import com.pelvenor.utils.poiitems.utils.ApplicationProvider;
import com.pelvenor.utils.utils.Utils;

public class NotificationsDialog extends AbstractConsecutiveDialog implements IPoiItemActivity {

	private SearchParam param;
	private String name;
	
	public NotificationsDialog(Activity pActivity, SearchParam pParam, String pName) {
		super(pActivity);
		this.param = pParam;
		this.name = pName;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.dialog_notifications;
	}
	
	@Override
	protected void configureDialog() {
		super.configureDialog();
		final CheckBox lCheck = (CheckBox) findViewById(R.id.dialog_notifications_check);
		lCheck.setChecked(param.isNotifications());
		findViewById(R.id.dialog_notifications_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				nextStep();
			}
		});
	}
	
	@Override
	protected void nextStep() {
		this.dismiss();
		// param is changed before saving, so the caller's SearchParam carries the new name and
		// flag even when the save fails.
		param.setSearchName(name);
		param.setNotifications(((CheckBox) findViewById(R.id.dialog_notifications_check)).isChecked());
		// Looks up the memory service registered under the key that ApplicationProvider returns
		// for the inherited MEMORY_SEARCHES constant, so that key must map to a SearchesMemory for
		// the cast to hold; the call replaces a saved search whose AdsParam is equal, or appends a
		// new one.
		boolean lOk = ((SearchesMemory) MemoryProvider.getInstance().getService(getContext(), ApplicationProvider.getInstance().getMemory(MEMORY_SEARCHES))).addOrUpdateData(getContext(), param);
		if(lOk) {
			Utils.notifyUser(getContext(), null, getContext().getString(R.string.save_search_done), new Runnable() {
				
				@Override
				public void run() {
					// The callback acts only when the dialog's activity is an ItemListActivity;
					// from any other activity the save ends with the message alone.
					if(ItemListActivity.class.isInstance(getActivity())) {
						((ItemListActivity) getActivity()).handleSearchSave(param);
					}
				}
			});
		} else {
			Utils.notifyUser(getContext(), null, getContext().getString(R.string.save_search_error), null);
		}
	}
	
}
