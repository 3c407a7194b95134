/*
 * Shows a list of parcelable items that the user can switch into an edit mode and hand back to the
 * caller as an activity result. A caller builds the launch intent with displayListIntent. onCreate
 * fills the subclass's adapter from that intent or from saved state, and onSaveInstanceState
 * writes the adapter's current data back under the same key. The modifying flag is the shared
 * state from which the modify/validate button, the menu groups and the adapter are refreshed
 * whenever it flips.
 */
package com.pelvenor.utils.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.pelvenor.utils.R;
import com.pelvenor.utils.activity.AbstractActivity;
import com.pelvenor.utils.adapters.ListAdapter;
import com.pelvenor.utils.model.AbstractData;

import java.util.ArrayList;
import java.util.List;

public abstract class ListActivity<D extends AbstractData> extends
		AbstractActivity {
	/**
	 * Key shared by the launch intent and the saved state bundle for the list.
	 */
	public final static String FIELD_LIST_DATA = "FIELD_LIST_DATA";

	/**
	 * refreshMenuUI shows the display group only outside edit mode and the edit group only inside
	 * it.
	 */
	private static final int MENUGROUP_DISPLAY = 0;
	private static final int MENUGROUP_EDIT = 1;
	private static final int MENUITEM_CANCEL = 1;

	private static final int MENUITEM_MODIFY = 0;

	private static final String FIELD_MODIFYING = "FIELD_MODIFYING";

	/**
	 * Copies the list into an ArrayList because the intent extra accepts only that type, so the
	 * elements must be parcelable.
	 */
	public static final <D extends AbstractData> Intent displayListIntent(
			Context pContext, Class<? extends ListActivity<D>> pClass,
			List<D> pList) {
		Intent lIntent = new Intent(pContext, pClass);
		lIntent.putParcelableArrayListExtra(FIELD_LIST_DATA,
				new ArrayList<D>(pList));
		return lIntent;
	}

	private ListAdapter<D> adapter;

	private ListView listView;
	private boolean modifying;
	private Menu menu;

	@Override
	public void onBackPressed() {
		// When validation on return is enabled, back delivers the list as RESULT_OK instead of
		// cancelling.
		if (isValidateOnReturn()) {
			handleOk();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu pMenu) {
		super.onCreateOptionsMenu(pMenu);

		// The menu is kept only when visible, so otherwise refreshMenuUI never touches it.
		if (isMenuVisible()) {
			pMenu.add(MENUGROUP_DISPLAY, MENUITEM_MODIFY, 0,
					R.string.common_modify);
			pMenu.add(MENUGROUP_EDIT, MENUITEM_CANCEL, 0,
					R.string.common_cancel);
			menu = pMenu;
			refreshMenuUI();
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		switch (item.getItemId()) {
		case MENUITEM_MODIFY:
			modifying = true;
			refreshUI();
			break;
		case MENUITEM_CANCEL:
			modifying = false;
			refreshUI();

			break;
		}

		// Runs for any item, so an unrelated selection just re-sends the current mode to the
		// adapter.
		adapter.setModifying(modifying);

		return true;
	}

	protected abstract ListAdapter<D> createAdapter();

	protected boolean isMenuVisible() {
		return false;
	}

	protected boolean isValidateOnReturn() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A recreated screen takes back the list as edited and its edit mode.
		this.modifying = savedInstanceState != null && savedInstanceState.getBoolean(FIELD_MODIFYING);

		// Views are looked up after super.onCreate because the parent sets the content view there.
		listView = getListView();
		adapter = createAdapter();

		adapter.setData(savedInstanceState != null ? savedInstanceState.<D> getParcelableArrayList(FIELD_LIST_DATA)
				: getIntent().<D> getParcelableArrayListExtra(FIELD_LIST_DATA));
		adapter.setModifying(modifying);
		listView.setAdapter(adapter);

		// The OK button is optional, but the modify/validate button is used without a check and
		// must be provided.
		if (getOkButton() != null) {
			getOkButton().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handleOk();
				}
			});
		}

		getModifyValidateButton().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						handleModifyValidate();
					}
				});

		refreshUI();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putParcelableArrayList(FIELD_LIST_DATA, new ArrayList<D>(adapter.getData()));
		outState.putBoolean(FIELD_MODIFYING, modifying);
	}

	private void handleModifyValidate() {
		modifying = !modifying;
		adapter.setModifying(modifying);
		refreshUI();
	}

	private void handleOk() {
		Intent lIntent = new Intent();

		// The result list is stored under "data", not FIELD_LIST_DATA, so callers read that key.
		lIntent.putParcelableArrayListExtra("data",
				new ArrayList<D>(adapter.getData()));
		setResult(RESULT_OK, lIntent);

		finish();
	}

	private void refreshMenuUI() {
		// The options menu may not have been created yet
		if (isMenuVisible() && menu != null) {
			menu.setGroupVisible(MENUGROUP_DISPLAY, !modifying);
			menu.setGroupVisible(MENUGROUP_EDIT, modifying);
		}
	}

	private void refreshUI() {
		getModifyValidateButton().setText(
				modifying ? R.string.common_ok : R.string.common_modify);
		refreshMenuUI();
	}

	protected abstract ListView getListView();

	protected abstract Button getModifyValidateButton();

	protected abstract Button getOkButton();
}
