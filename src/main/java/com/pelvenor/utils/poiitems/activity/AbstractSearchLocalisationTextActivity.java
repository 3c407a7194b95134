/*
 * Screen where the user types a place name and picks matching localisations. Each text change
 * starts a SearchLocalisationRequest and cancels the previous one, and handleRequest puts the
 * results into the list. Tapping a row returns that one localisation and the header button returns
 * all shown results; both go through addLocalisations, which finishes with RESULT_OK, the
 * localisations and the parameter index received in the intent. The request field holds the one
 * search in flight and is cleared when results are delivered.
 */
package com.pelvenor.utils.poiitems.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewAnimator;

import com.pelvenor.utils.edittext.WaitingTextWatcher;
import com.pelvenor.utils.poiitems.R;
import com.pelvenor.utils.poiitems.activity.abstracts.AbstractPoiItemActivity;
import com.pelvenor.utils.poiitems.adapters.LocAdapter;
import com.pelvenor.utils.poiitems.model.LocalisationResult;
import com.pelvenor.utils.poiitems.requests.SearchLocalisationRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public abstract class AbstractSearchLocalisationTextActivity extends AbstractPoiItemActivity {

	/**
	 * Holds the same key string, "locs", as
	 * AbstractSearchLocalisationListActivity.FIELD_LOCALISATIONS.
	 */
	public static final String RETURN_LOCALISATIONS = "locs";
	public static final String FIELD_PARAM_INDEX = "param_index";
	public static final String RETURN_PARAM_INDEX = FIELD_PARAM_INDEX;
	
	/**
	 * The search in flight, or null when none is pending.
	 */
	private SearchLocalisationRequest request;
	private LocAdapter adapter;
	private int paramIndex;
	
	/**
	 * Gère l'intent d'entrée.
	 */
	@Override
	protected void handleIntent(Intent pIntent) {
		super.handleIntent(pIntent);
		
		// Defaults to 0 when the extra is absent.
		paramIndex = getIntent().getIntExtra(FIELD_PARAM_INDEX, 0);
	}
	
	/**
	 * Levée lorsque l'activité est créée.
	 * @param savedInstanceState Données sauvegardées
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		configureSearchTextLayout((LinearLayout)findViewById(R.id.localisation_text_layout_text));
		configureHeader((LinearLayout)findViewById(R.id.inc_header_btn_layout));
		configureHeaderBtn((Button)findViewById(R.id.inc_header_btn_layout_btn));
		configureSearchText((EditText)findViewById(R.id.localisation_text_edit));
		((EditText)findViewById(R.id.localisation_text_edit)).addTextChangedListener(new WaitingTextWatcher(new Runnable() {
			// The runnable reads the field again when it fires, so handleTextEntered always gets
			// the whole current text.
			@Override
			public void run() {
				handleTextEntered(((EditText)findViewById(R.id.localisation_text_edit)).getText().toString());
			}
		}, 0));
		
		configureList((ListView)findViewById(R.id.localisation_text_list));
		adapter = buildAdapter();
		((ListView)findViewById(R.id.localisation_text_list)).setAdapter(adapter);
		((ListView)findViewById(R.id.localisation_text_list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Wraps the tapped result in a one-element set so single picks and bulk picks
				// share addLocalisations.
				addLocalisations(Collections.singleton(adapter.getData().get(position)));
			}
		});
	}
	
	// Implems
	
	public void handleRequest(ArrayList<LocalisationResult.Loc> pLocs) {
		// Clearing the field means the next keystroke does not try to cancel a request that has
		// already finished.
		request = null;
		((ViewAnimator)findViewById(R.id.localisation_text_animator)).setDisplayedChild(0);
		// The results replace the list content rather than being added to it.
		adapter.setData(pLocs);
	}
	
	/**
	 * Shows the animator's second child until handleRequest switches back to the first.
	 */
	protected void handleTextEntered(String pText) {
		((ViewAnimator)findViewById(R.id.localisation_text_animator)).setDisplayedChild(1);
		
		// Only the newest text's search stays live; an earlier one is cancelled before the new one
		// starts.
		if(request != null) request.cancelTask();
		request = new SearchLocalisationRequest(this, pText);
		request.launch();
	}
	
	// Overridables
	
	protected abstract void configureSearchTextLayout(final LinearLayout pLayout);
	
	protected void configureHeaderBtn(final Button pButton) {
		// All
		pButton.setText(R.string.common_all);
		pButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns every result currently shown in the list.
				addLocalisations(adapter.getData());
			}
		});
	}
	
	protected void configureList(ListView pListView) { }
	
	protected void configureSearchText(final EditText pEdit) {
		pEdit.setHint(getTextSlaveHint());
	}
	
	protected String getTextSlaveHint() { return null; }
	
	// Utils
	
	protected void addLocalisations(Collection<LocalisationResult.Loc> pLocalisations) {
		final Intent lIntent = new Intent();
		lIntent.putExtra(RETURN_PARAM_INDEX, paramIndex);
		// Copied into an ArrayList because the parcelable list extra needs one.
		lIntent.putParcelableArrayListExtra(RETURN_LOCALISATIONS, new ArrayList<LocalisationResult.Loc>(pLocalisations));
		setResult(Activity.RESULT_OK, lIntent);
		finish();
	}
	
	// Builders
	
	protected LocAdapter buildAdapter() {
		return new LocAdapter(this);
	}
	
	// Getters & setters
	
	public int getLayoutId() { return R.layout.localisation_text; }
}
