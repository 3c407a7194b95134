/*
 * Base screen for showing one point of interest. It reads the POI from the launching intent,
 * builds its views through subclass hooks in onCreate, and calls refreshUI on every resume. The
 * handle methods are actions a subclass wires to its controls: sending an email, calling a number,
 * opening the map or item-list activity resolved by ApplicationProvider, and toggling a bookmark.
 * Contact details, item-list parameters and bookmark data all come from overridable hooks, and
 * fireUpdate tells the subclass which part changed after a bookmark toggle.
 */
package com.pelvenor.utils.poiitems.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pelvenor.utils.googleanalytics.GoogleAnalytics;
import com.pelvenor.utils.memory.MemoryProvider;
import com.pelvenor.utils.model.AbstractData;
import com.pelvenor.utils.poiitems.R;
import com.pelvenor.utils.poiitems.activity.abstracts.AbstractPoiItemActivity;
import com.pelvenor.utils.poiitems.memory.BookmarksPoiMemory;
import com.pelvenor.utils.poiitems.utils.ApplicationProvider;
import com.pelvenor.utils.utils.Utils;

public abstract class AbstractPoiActivity<P extends AbstractData, PM> extends AbstractPoiItemActivity {

	/**
	 * Intent extra key under which the POI arrives on this screen and is passed on to the map
	 * screen.
	 */
	public static final String FIELD_POI = "poi";
	/**
	 * Update type given to fireUpdate after a bookmark is added or removed.
	 */
	public static final int DATA_POI_BOOKMARK = 3;
	
	private P poi;
	
	/**
	 * Gère l'intent d'entrée.
	 */
	@Override
	protected void handleIntent(Intent pIntent) {
		super.handleIntent(pIntent);
		
		// Read from the activity's own intent; the field stays null if the extra is absent, and
		// that null then reaches the map intent and the builder hooks.
		poi = getIntent().getParcelableExtra(FIELD_POI);
	}
	
	/**
	 * Levée lorsque l'activité est créée.
	 * @param savedInstanceState Données sauvegardées
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		configureScroll((ScrollView)findViewById(R.id.poi_scroll));
		configureMainLayout((LinearLayout)findViewById(R.id.poi_layout_main));
	}
	
	/**
	 * Levée lorsque l'activité reprend.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on each resume, not only on create, so the view is refreshed when the screen comes
		// back to the front.
		refreshUI();
	}
	
	// Handles
	
	protected void handlePoiEmail() {
		GoogleAnalytics.getInstance().trackEvent(this, FIELD_POI, "email", null, 0);
		Utils.sendEmail(this, new String[] { getPoiEmail() }, getPoiEmailTitle(), getPoiEmailMessage(), true);
	}
	
	protected void handlePoiMap() {
		final Intent lIntent = new Intent(this, ApplicationProvider.getInstance().getActivity(ACTIVITY_MAP));
		lIntent.putExtra(FIELD_POI, getPoi());
		startActivity(lIntent);
	}
	
	protected void handlePoiCall() {
		GoogleAnalytics.getInstance().trackEvent(this, FIELD_POI, "call", null, 0);
		Utils.makeCall(this, getPoiCallingNumber());
	}
	
	protected void handlePoiItems() {
		final Intent lIntent = new Intent(this, ApplicationProvider.getInstance().getActivity(ACTIVITY_ITEM_LIST));
		// buildPoiItemsParams returns null unless it is overridden, and in that case the item list
		// receives a null params extra.
		lIntent.putExtra("params", buildPoiItemsParams(getPoi()));
		startActivity(lIntent);
	}
	
	protected void handlePoiBookmark() {
		final BookmarksPoiMemory lMemory = MemoryProvider.getInstance().getService(this, ApplicationProvider.getInstance().getMemory(MEMORY_BOOKMARKS_POI));
		// Toggle: the bookmark data built from the POI is checked and then removed if present or
		// added if not, so two taps restore the first state.
		final PM lBookmarkData = buildPoiBookmarkData(poi);
		if(lMemory.isBookmarked(lBookmarkData)) {
			lMemory.removeData(this, lBookmarkData);
		} else {
			lMemory.addData(this, lBookmarkData);
		}
		
		// Called after either branch so the subclass can redraw whatever shows the bookmark state.
		fireUpdate(DATA_POI_BOOKMARK);
	}
	
	// Overridables
	
	protected void configureScroll(ScrollView pScrollView) { }
	
	protected abstract void configureMainLayout(LinearLayout pLayout);
	
	protected AbstractData buildPoiItemsParams(P pPoi) { return null; }
	/**
	 * Must return data that isBookmarked can match against stored entries, because the toggle in
	 * handlePoiBookmark depends on that match.
	 */
	protected abstract PM buildPoiBookmarkData(P pPoi);
	
	protected abstract void refreshUI();
	
	protected String getPoiCallingNumber() { return ""; }
	protected String getPoiEmail() { return ""; }
	protected String getPoiEmailTitle() { return ""; }
	protected String getPoiEmailMessage() { return getString(R.string.email_content); }
	 
	// Utils
	
	protected abstract void fireUpdate(int pUpdateType);
	
	// Getters & setters
	
	public int getLayoutId() { return R.layout.poi; }
	
	protected P getPoi() { return poi; }
}
