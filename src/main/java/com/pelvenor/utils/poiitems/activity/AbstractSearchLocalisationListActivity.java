/*
 * Screen that shows a list of localisations passed in by the caller, lets the user delete entries
 * through the adapter's modifying mode, and hands the remaining list back. The parameter index
 * received in the intent is echoed in the result, which lets the caller match the list to a
 * parameter. Both back navigation and deleting the last entry end the screen through closeActivity
 * with RESULT_OK and the current list.
 */
package com.pelvenor.utils.poiitems.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.pelvenor.utils.poiitems.R;
import com.pelvenor.utils.poiitems.activity.abstracts.AbstractPoiItemActivity;
import com.pelvenor.utils.poiitems.adapters.LocAdapter;
import com.pelvenor.utils.poiitems.model.LocalisationResult;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSearchLocalisationListActivity extends AbstractPoiItemActivity {

	public static final String FIELD_LOCALISATIONS = "locs";
	public static final String RETURN_LOCALISATIONS = FIELD_LOCALISATIONS;
	public static final String FIELD_PARAM_INDEX = "param_index";
	public static final String RETURN_PARAM_INDEX = FIELD_PARAM_INDEX;
	
	private LocAdapter adapter;
	private List<LocalisationResult.Loc> listLocs;
	private int paramIndex;
	
	/**
	 * Gère l'intent d'entrée.
	 */
	@Override
	protected void handleIntent(Intent pIntent) {
		super.handleIntent(pIntent);
		
		// Defaults to 0 when the extra is absent.
		paramIndex = getIntent().getIntExtra(FIELD_PARAM_INDEX, 0);
		// Required: onCreate copies this list, and the copy fails if the extra is missing.
		listLocs = getIntent().getParcelableArrayListExtra(FIELD_LOCALISATIONS);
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
		// Passes a copy, so deletions change the adapter's list and not the one read from the
		// intent.
		adapter.setData(new ArrayList<LocalisationResult.Loc>(listLocs));
		
		// Modifying mode enables deletion; the listener only checks whether any entry is left.
		adapter.setModifying(true, new LocAdapter.Listener() {
			@Override
			public void handleDelete(LocalisationResult.Loc pData) {
				handleLocalisationDeleted(pData);
			}
		});
	}
	
	// Implems
	
	public void handleLocalisationDeleted(LocalisationResult.Loc pLoc) {
		// With zero entries left there is nothing more to edit, so the screen returns the empty
		// list at once.
		if(adapter.getData().isEmpty())
			closeActivity();
	}
	
	// Listeners
	
	@Override
	public void onBackPressed() {
		// Replaces the default back action, so leaving reports the edited list with RESULT_OK
		// instead of cancelling.
		closeActivity();
	}
	
	// Overridables
	
	protected void configureList(ListView pListView) { }
	
	// Builders
	
	protected LocAdapter buildAdapter() {
		return new LocAdapter(this);
	}
	
	// Utils
	
	private void closeActivity() {
		final Intent lIntent = new Intent();
		lIntent.putExtra(RETURN_PARAM_INDEX, paramIndex);
		// Copies the adapter data into a new ArrayList to store it in the result.
		lIntent.putExtra(RETURN_LOCALISATIONS, new ArrayList<LocalisationResult.Loc>(adapter.getData()));
		setResult(Activity.RESULT_OK, lIntent);
		finish();
	}
	
	// Getters & setters
	
	public int getLayoutId() { return R.layout.text_list; }
}
