/*
 * Screen that lists strings passed in by the caller, lets the user delete them through the
 * adapter's modifying mode, and returns what remains. It works like the localisation list screen
 * but holds strings. The parameter index from the intent is echoed back, and both back navigation
 * and removing the last string finish with RESULT_OK and the current list.
 */
package com.pelvenor.utils.poiitems.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.pelvenor.utils.poiitems.R;
import com.pelvenor.utils.poiitems.activity.abstracts.AbstractPoiItemActivity;
import com.pelvenor.utils.poiitems.adapters.StringAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSearchStringListActivity extends AbstractPoiItemActivity {

	public static final String FIELD_STRINGS = "strings";
	public static final String RETURN_STRINGS = FIELD_STRINGS;
	public static final String FIELD_PARAM_INDEX = "param_index";
	public static final String RETURN_PARAM_INDEX = FIELD_PARAM_INDEX;
	
	private StringAdapter adapter;
	private List<String> listStrings;
	private int paramIndex;
	
	/**
	 * Gère l'intent d'entrée.
	 */
	@Override
	protected void handleIntent(Intent pIntent) {
		super.handleIntent(pIntent);
		
		// Defaults to 0 when the extra is absent.
		paramIndex = getIntent().getIntExtra(FIELD_PARAM_INDEX, 0);
		// Required extra: onCreate copies this list, and the copy fails when it is missing.
		listStrings = getIntent().getStringArrayListExtra(FIELD_STRINGS);
	}
	
	/**
	 * Levée lorsque l'activité est créée.
	 * @param savedInstanceState Données sauvegardées
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		configureList((ListView)findViewById(R.id.text_list_list));
		
		adapter = buildAdapter();
		((ListView)findViewById(R.id.text_list_list)).setAdapter(adapter);
		// Passes a copy, so deletions touch only the adapter's list.
		adapter.setData(new ArrayList<String>(listStrings));
		
		adapter.setModifying(true, new StringAdapter.Listener() {
			@Override
			public void handleDelete(String pData) {
				handleStringDeleted(pData);
			}
		});
	}
	
	// Implems
	
	public void handleStringDeleted(String pString) {
		// Once no string is left, the screen returns the empty list straight away.
		if(adapter.getData().isEmpty())
			closeActivity();
	}
	
	// Listeners
	
	@Override
	public void onBackPressed() {
		// Back does not cancel; it returns the edited list with RESULT_OK.
		closeActivity();
	}
	
	// Overridables
	
	protected void configureList(ListView pListView) { }
	
	// Builders
	
	protected StringAdapter buildAdapter() {
		return new StringAdapter(this);
	}
	
	// Utils
	
	private void closeActivity() {
		final Intent lIntent = new Intent();
		lIntent.putExtra(RETURN_PARAM_INDEX, paramIndex);
		// The remaining strings are copied into a new ArrayList for the result.
		lIntent.putExtra(RETURN_STRINGS, new ArrayList<String>(adapter.getData()));
		setResult(Activity.RESULT_OK, lIntent);
		finish();
	}
	
	// Getters & setters
	
	public int getLayoutId() { return R.layout.text_list; }
}
