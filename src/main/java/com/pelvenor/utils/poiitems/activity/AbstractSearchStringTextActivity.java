/*
 * Screen with a text field whose header button, labelled OK, returns the typed text as a
 * one-element list through addStrings, together with the parameter index from the intent. The
 * header, text area, hint and bottom area are set up in onCreate through hooks that subclasses may
 * override. Subclasses can also call addStrings to return several strings at once.
 */
package com.pelvenor.utils.poiitems.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelvenor.utils.poiitems.R;
import com.pelvenor.utils.poiitems.activity.abstracts.AbstractPoiItemActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public abstract class AbstractSearchStringTextActivity extends AbstractPoiItemActivity {

	/**
	 * Holds the same key string, "strings", as AbstractSearchStringListActivity.FIELD_STRINGS.
	 */
	public static final String RETURN_STRINGS = "strings";
	public static final String FIELD_PARAM_INDEX = "param_index";
	public static final String RETURN_PARAM_INDEX = FIELD_PARAM_INDEX;
	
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
		
		configureHeaderBtn((Button)findViewById(R.id.inc_header_btn_layout_btn));
		configureSearchTextLayout((LinearLayout)findViewById(R.id.item_search_text_layout_text));
		configureHeader((LinearLayout)findViewById(R.id.inc_header_btn_layout));
		configureSearchText((EditText)findViewById(R.id.item_search_text_edit));
		configureBottom((LinearLayout)findViewById(R.id.item_search_text_layout_bottom));
	}
	
	// Overridables
	
	protected abstract void configureSearchTextLayout(final LinearLayout pLayout);
	
	protected void configureHeaderBtn(final Button pButton) {
		// OK
		pButton.setText(R.string.common_ok);
		pButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the field at click time and returns its text as it stands, with no
				// trimming and no emptiness check.
				addStrings(Collections.singletonList(((EditText)findViewById(R.id.item_search_text_edit)).getText().toString()));
			}
		});
	}
	
	protected void configureSearchText(final EditText pEdit) {
		pEdit.setHint(getTextSlaveHint());
	}
	
	/**
	 * The default of null leaves the field without a hint.
	 */
	protected String getTextSlaveHint() { return null; }
	
	protected void configureBottom(final LinearLayout pBottom) { }
	
	// Utils
	
	protected void addStrings(Collection<String> pStrings) {
		final Intent lIntent = new Intent();
		lIntent.putExtra(RETURN_PARAM_INDEX, paramIndex);
		// Copied into an ArrayList for the string list extra; finish follows so the caller
		// receives the result.
		lIntent.putStringArrayListExtra(RETURN_STRINGS, new ArrayList<String>(pStrings));
		setResult(Activity.RESULT_OK, lIntent);
		finish();
	}
	
	// Getters & setters
	
	public int getLayoutId() { return R.layout.item_search_text; }
}
