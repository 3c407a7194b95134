/*
 * Base screen for editing a search's parameters. It takes the search model from the launching
 * intent, adds a bold title header, and then builds one input view per parameter index, followed
 * by a Save button. Subclasses create each parameter row in buildParam, usually through
 * buildCheckboxParam or buildEditTextParam, which return the input control itself. Those controls
 * are kept by index so subclasses can read them back with getParamView. Styling of labels and of
 * the button is left to the abstract configure hooks.
 */
package com.pelvenor.utils.poiitems.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvenor.utils.PelvenorUtils;
import com.pelvenor.utils.poiitems.R;
import com.pelvenor.utils.poiitems.activity.abstracts.AbstractPoiItemActivity;
import com.pelvenor.utils.poiitems.model.AbstractMemorySearchModel;
import com.pelvenor.utils.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractSearchConfigActivity<PM extends AbstractMemorySearchModel> extends AbstractPoiItemActivity {

	public static final String FIELD_SEARCH = "search";
	/**
	 * Holds the same string as FIELD_SEARCH, "search".
	 */
	public static final String RETURN_SEARCH = FIELD_SEARCH;
	
	/**
	 * Search model read from the intent and exposed to subclasses through getSearch.
	 */
	private PM search;
	
	/** Liste des liens entre clés de paramètres et vues dans l'UI */
	private final Map<Integer, View> params = new HashMap<Integer, View>();
	
	/**
	 * Gère l'intent d'entrée.
	 */
	@Override
	protected void handleIntent(Intent pIntent) {
		super.handleIntent(pIntent);
		search = pIntent.getParcelableExtra(FIELD_SEARCH);
	}
	
	/**
	 * Levée lorsque l'activité est créée.
	 * @param savedInstanceState Données sauvegardées
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The header is filled before the parameter rows are appended; both lookups assume the
		// layout from getLayoutId contains these ids.
		configureSearchConfigHeader((LinearLayout)findViewById(R.id.search_config_header));
		
		buildParams((LinearLayout)findViewById(R.id.search_config_layout));
	}
	
	// Configure
	
	protected void configureSearchConfigHeader(final LinearLayout pHeader) {
		// Fixes the header height at 30 dp, converted to pixels for this screen's density.
		pHeader.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.convertDpSize(AbstractSearchConfigActivity.this, 30)));
		
		// Titre
		final TextView lTitle = new TextView(this);
		lTitle.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		lTitle.setText(R.string.search_config_title);
		// The hook runs after the default 14 sp bold style is set, so an override of
		// configureSearchConfigTitle can restyle the title before it is attached.
		configureSearchConfigTitle(lTitle);
		pHeader.addView(lTitle);
	}
	
	protected void configureSearchConfigTitle(TextView pTitle) {
		pTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		pTitle.setTypeface(Typeface.DEFAULT_BOLD);
	}
	
	protected abstract void configureParamLabel(int pIndex, TextView pLabel);
	
	protected abstract void configureSaveButton(final Button pButton);
	
	// Builders
	
	@SuppressWarnings("unchecked")
	protected <V extends View> V getParamView(int pIndex, Class<V> pClass) {
		// pClass is never read; it only fixes V. Because the cast is unchecked, a wrong class
		// shows up as a ClassCastException where the caller uses the result, and an index with no
		// stored view returns null.
		return (V)params.get(pIndex);
	}
	
	/**
	 * Construit les vues des paramètres.
	 * @param pLayout Conteneur
	 */
	private void buildParams(final LinearLayout pLayout) {
		// Paramètres
		for(int lIndex = 0; lIndex < getParamsCount(); lIndex++) {
			// getParamsCount is evaluated again on every pass, so it must return a stable value
			// while the rows are being built.
			final View lParam = buildParam(pLayout, lIndex);
			params.put(lIndex, lParam);
			
			// Separators go only between rows. With 3 parameters, rows 0, 1 and 2 are built, 5 dp
			// spacers follow rows 0 and 1, and none follows row 2.
			if(lIndex < getParamsCount()-1) {
				// Séparateur
				final View lSep = new View(this);
				lSep.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.convertDpSize(this, 5)));
				pLayout.addView(lSep);
			}
		}
		
		// Séparateur panneau enregistrer
		final View lSep = new View(this);
		// Gap before the Save button, in dp, taken from getSaveSeparatorHeight.
		lSep.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.convertDpSize(this, getSaveSeparatorHeight())));
		pLayout.addView(lSep);
		
		// Bouton "Enregistrer"
		final Button lSaveBtn = new Button(this);
		lSaveBtn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PelvenorUtils.getMenuHeight(this, 15)));
		lSaveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				handleSave();
			}
		});
		lSaveBtn.setText(R.string.common_save);
		lSaveBtn.setTypeface(Typeface.DEFAULT_BOLD);
		// Subclass configuration runs after the defaults, so it can replace the text, the typeface
		// or the layout.
		configureSaveButton(lSaveBtn);
		pLayout.addView(lSaveBtn);
	}
	
	/**
	 * Must add its row to pLayout itself and return the view that holds the value, because
	 * buildParams only stores the returned view.
	 */
	protected abstract View buildParam(LinearLayout pLayout, int pIndex);
	
	// Utils
	
	protected abstract void handleSave();
	
	// Getters & setters
	
	protected abstract int getParamsCount();
	
	public int getLayoutId() { return R.layout.search_config; }
	
	protected abstract int getSaveSeparatorHeight();
	
	protected PM getSearch() { return search; }
	
	// Inner utils
	
	protected View buildCheckboxParam(final LinearLayout pMainLayout, int pIndex, String pParamName, boolean pChecked) {
		final LinearLayout lLayout = new LinearLayout(this);
		lLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// Label
		final TextView lText = new TextView(this);
		// Weight 1 gives the label the row's spare width, which pushes the checkbox to the right
		// end of the horizontal row.
		lText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		lText.setText(pParamName);
		configureParamLabel(pIndex, lText);
		lLayout.addView(lText);
		
		// Checkbox
		final CheckBox lCheckbox = new CheckBox(this);
		lCheckbox.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		lCheckbox.setChecked(pChecked);
		lLayout.addView(lCheckbox);
		
		pMainLayout.addView(lLayout);
		
		// Returns the checkbox rather than the row, so getParamView yields the control that holds
		// the value.
		return lCheckbox;
	}
	
	protected View buildEditTextParam(final LinearLayout pMainLayout, int pIndex, String pParamName, String pHint, String pValue) {
		final LinearLayout lLayout = new LinearLayout(this);
		lLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Vertical row: the label sits above the edit field, and both take the full width.
		lLayout.setOrientation(LinearLayout.VERTICAL);
		
		// Label
		final TextView lText = new TextView(this);
		lText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		lText.setText(pParamName);
		configureParamLabel(pIndex, lText);
		lLayout.addView(lText);
		
		// EditText
		final EditText lEditText = new EditText(this);
		lEditText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		lEditText.setHint(pHint);
		lEditText.setText(pValue);
		lLayout.addView(lEditText);
		
		pMainLayout.addView(lLayout);
		
		return lEditText;
	}
}
