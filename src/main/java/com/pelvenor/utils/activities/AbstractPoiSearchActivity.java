/*
 * Builds a tabbed point-of-interest search screen on a map activity: a row of toggle buttons, one
 * per menu index, switches a ViewAnimator between proximity, text and map result views. onCreate
 * builds the buttons and the slave views in index order, so a button's index is also its animator
 * child index, and checking the first button starts that menu's search. Selecting a menu cancels
 * the one tracked request, starts a new one from the subclass and shows a loading state.
 * handleListResults or handleMapResults later fill the list adapter or the map of whichever menu
 * is selected at that time. Maps keyed by menu index hold each tab's text field, list animator and
 * map display.
 */
package com.pelvenor.utils.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.pelvenor.utils.PelvenorUtils;
import com.pelvenor.utils.PelvenorUtils.ILoadingListConfigurator;
import com.pelvenor.utils.R;
import com.pelvenor.utils.adapters.AbstractAdapter;
import com.pelvenor.utils.async.AbstractTask;
import com.pelvenor.utils.edittext.WaitingTextWatcher;
import com.pelvenor.utils.googlemaps.AbstractMapActivity;
import com.pelvenor.utils.googlemaps.MapDisplay;
import com.pelvenor.utils.model.AbstractData;
import com.pelvenor.utils.model.poisearch.AbstractPoiModel;
import com.pelvenor.utils.model.poisearch.PoiOverlayModel;
import com.pelvenor.utils.overlays.PoiOverlay;
import com.pelvenor.utils.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractPoiSearchActivity<P extends AbstractData, PM extends AbstractPoiModel<P>, PO extends PoiOverlayModel> extends AbstractMapActivity {
	
	/*
	 * ATTRIBUTES
	 */
	
	protected LayoutInflater inflater = null;
	
	/**
	 * One adapter is handed to every list slave, so the proximity and text lists show the same
	 * data set.
	 */
	private AbstractAdapter<PM> adapter;
	/**
	 * Holds only the toggle buttons, in menu index order; separators are added to the layout but
	 * not here, so index i here is always menu i.
	 */
	private List<ToggleButton> menus;
	private View mapIndicator;
	/**
	 * Keyed by menu index; an entry exists only for tabs whose slave registered that kind of view,
	 * and the result handlers use key presence to decide whether the selected tab can show a
	 * result.
	 */
	private final Map<Integer, EditText> editTexts = new HashMap<Integer, EditText>();
	private final Map<Integer, ViewAnimator> listAnimators = new HashMap<Integer, ViewAnimator>();
	private final Map<Integer, MapDisplay> mapDisplays = new HashMap<Integer, MapDisplay>();

	/**
	 * At most one request is tracked across all tabs; starting another cancels it first, and the
	 * result handlers set it back to null.
	 */
	private AbstractTask currentTask;
	private int selectedMenu;
	
	
	/*
	 * CONSTANTS
	 */

	protected static final int MENU_PROXIMITY = 0;
	/**
	 * These indices serve as button positions in menus, child positions in the slave animator and
	 * keys in the per-tab maps.
	 */
	protected static final int MENU_TEXT = 1;
	protected static final int MENU_MAP = 2;
	

	/*
	 * INITIALIZATION METHODS
	 */

	@Override
	public int getLayoutId() {
		// The inflated layout has to contain the header, menu and animator ids that onCreate and
		// fireMenuChange look up.
		return R.layout.poi_search;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Runs before any view is built, so a subclass can read intent extras that its
		// configureHeader or buildAdapter relies on.
		handleIntent(this.getIntent());
		
		// Build UI
		configureHeader((LinearLayout) findViewById(R.id.poi_search_layout_header));
		buildMenu((LinearLayout) findViewById(R.id.poi_search_layout_menu));
		configureMenuLayout((LinearLayout) findViewById(R.id.poi_search_layout_menu));
		// Assigned before buildSlaveLayout because each list animator receives the adapter value
		// at the time it is built; the default returns null, so subclasses supply it.
		adapter = buildAdapter();
		buildSlaveLayout((ViewAnimator) findViewById(R.id.poi_search_animator));
		configureSlaveLayout((ViewAnimator) findViewById(R.id.poi_search_animator));
		
		// Default menu selected
		if (getMenuCount() > 0) {
			// Checking the button goes through its change listener, which runs fireMenuChange and
			// so launches the first menu's request as soon as the screen is created.
			menus.get(0).setChecked(true);
		}
	}

	private void buildMenu(LinearLayout pMenuLayout) {
		menus = new ArrayList<ToggleButton>();
		
		for (int lIndex = 0; lIndex < getMenuCount(); lIndex++) {
			final int lTempIndex = lIndex;

			ToggleButton lButton = buildMenu(lIndex);
			
			pMenuLayout.addView(lButton);
			
			lButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						// fireMenuChange runs while selectedMenu still holds the old index, so it
						// can uncheck the previous button before the field moves.
						fireMenuChange(selectedMenu, lTempIndex);
						selectedMenu = lTempIndex;
					}
				}
			});
			
			menus.add(lButton);
			
			// Separators go only between buttons: with three menus the layout holds button,
			// separator, button, separator, button.
			if (lIndex < getMenuCount() - 1) {
				// Separator
				View lSep = new View(this);
				lSep.setLayoutParams(new LayoutParams(1, LayoutParams.FILL_PARENT));
				lSep.setBackgroundResource(getMenuSeparator());
			    pMenuLayout.addView(lSep);
			}		    
		}
		
		selectedMenu = MENU_PROXIMITY;
	}
	
	protected int getMenuSeparator() {
		return R.drawable.menu_separator;
	}
	
	/**
	 * Slaves are added in index order so setDisplayedChild(menuIndex) shows the matching view.
	 */
	private void buildSlaveLayout(ViewAnimator pSlaveAnimator) {
		pSlaveAnimator.removeAllViews();
		
		for (int lIndex = 0; lIndex < getMenuCount(); lIndex++) {
			View lView = buildSlave(lIndex);
			
			pSlaveAnimator.addView(lView);
		}

		// buildMapSlave only reserves keys with null values; they are filled here, after every
		// slave is in the animator, with what buildMapDisplay and getMapDisplay produce. Replacing
		// the value of an existing key does not change the key set being iterated.
		for (Integer lIndex : mapDisplays.keySet()) {
			buildMapDisplay();
			mapDisplays.put(lIndex, getMapDisplay());
		}
	}	
	
	/**
	 * buildMenu and buildSlave return null for any index outside 0 to 2, so raising this count
	 * needs overrides of both.
	 */
	protected int getMenuCount() {
		return 3;
	}

	protected View buildSlave(int pIndex) {
		View lView = null;
		
		switch (pIndex) {
			case MENU_TEXT:
				lView = buildTextSlave(pIndex);
				break;
			case MENU_PROXIMITY:
				lView = buildProximitySlave(pIndex);
				break;
			case MENU_MAP:
				lView = buildMapSlave(pIndex);
				break;
		}
		
		return lView;
	}
	
	/**
	 * Stacks the inflated map under a centered progress overlay in a FrameLayout; the overlay
	 * starts hidden, fireMapMenu shows it and handleMapResults hides it.
	 */
	protected View buildMapSlave(int pIndex) {
		FrameLayout lFrameLayout = new FrameLayout(this);
		lFrameLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		View lMapView = getInflater().inflate(R.layout.inc_map_view, null);
		lMapView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		// Reserving the key marks this index as a map tab; the display itself is set in
		// buildSlaveLayout.
		mapDisplays.put(pIndex, null);
		
		lFrameLayout.addView(lMapView);
		
		LinearLayout lLayout = new LinearLayout(this);
		lLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		lLayout.setGravity(Gravity.CENTER);
		
		ProgressBar lProgress = new ProgressBar(this, null, android.R.attr.progressBarStyle);
		lProgress.setLayoutParams(new LayoutParams(Utils.convertDpSize(this, 50), Utils.convertDpSize(this, 50)));
		lLayout.addView(lProgress);

		// A single field, so if several map slaves are built, only the last one's indicator is
		// toggled.
		mapIndicator = lLayout;
		lLayout.setVisibility(View.GONE);
		
		lFrameLayout.addView(lLayout);
		
		return lFrameLayout;
	}
	
	protected View buildTextSlave(final int pIndex) {
		LinearLayout lView = new LinearLayout(this);
		lView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		lView.setOrientation(LinearLayout.VERTICAL);
		lView.setPadding(Utils.convertDpSize(this, 10), 0, Utils.convertDpSize(this, 10), Utils.convertDpSize(this, 10));
		
		final EditText lTextView = new EditText(this);
		LinearLayout.LayoutParams lLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lTextView.setLayoutParams(lLP);
		lTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_grey, 0, 0, 0);
		lTextView.setCompoundDrawablePadding(Utils.convertDpSize(this, 5));
		lTextView.setHint(getTextSlaveHint(pIndex));
		// The runnable reads the field's current text each time it runs and passes it with this
		// tab's index to handleTextTyped.
		lTextView.addTextChangedListener(new WaitingTextWatcher(new Runnable() {
			
			@Override
			public void run() {
				handleTextTyped(pIndex, lTextView.getText().toString());
			}
		}, 0L));
		lView.addView(lTextView);
		
		// Kept so fireTextMenu can replay the field's current text when this tab is selected
		// again.
		editTexts.put(pIndex, lTextView);
		
		// Separator
		View lSep = new View(this);
		lSep.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, Utils.convertDpSize(this, 5)));
	    lView.addView(lSep);
		
	    View lContent = buildListViewAnimator(pIndex);
	    lView.addView(lContent);
		
		return lView;
	}
	
	protected void configureMenuLayout(LinearLayout pMenuLayout) {
		pMenuLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, PelvenorUtils.getMenuHeight(this, 10)));
	}
	
	protected void configureSlaveLayout(ViewAnimator pSlaveAnimator) {
		// Do nothing
	}
	
	protected abstract void configureHeader(LinearLayout pLayout);

	
	/*
	 * ABSTRACT METHODS
	 */
	
	protected abstract List<PM> buildListData(List<PM> pPoiList);
	
	protected abstract PoiOverlay<?, PO> buildMapOverlay(MapView pView, List<PO> pPoiList);
	
	protected abstract int getMenuTextDrw();
	
	protected abstract int getMenuProximityDrw();
	
	protected abstract int getMenuMapDrw();
	
	protected abstract AbstractTask getRequestPoiProximity();
	
	protected abstract AbstractTask getRequestPoiText(String pText);
	
	protected abstract AbstractTask getRequestPoiMap();
	
	protected AbstractAdapter<PM> buildAdapter() {
		return null;
	}

	protected abstract void handleItemClick(PM pPoi);



	protected void handleIntent(Intent pIntent) {
	}

	/*
	 * PUBLIC METHODS
	 */

	public int getSelectedMenu() {
		return selectedMenu;
	}


	/*
	 * HANDLERS
	 */

	protected void configureNothingText(int pIndex, TextView pText) {
		// Default: do nothing
	}

	/**
	 * Results are dropped unless the selected tab has a list animator. Emptiness is tested on the
	 * raw list, not on what buildListData returns: child 0 shows for an empty result and child 2
	 * otherwise, while child 1 is what the request starters show during loading.
	 */
	public void handleListResults(List<PM> pPoiList) {
		currentTask = null;

		if (listAnimators.containsKey(selectedMenu)) {
			adapter.setData(buildListData(pPoiList));

			if (pPoiList.isEmpty()) {
				listAnimators.get(selectedMenu).setDisplayedChild(0);
			} else {
				listAnimators.get(selectedMenu).setDisplayedChild(2);
			}
		}
	}

	public void handleMapResults(Location pCurrentLocation, List<PO> pPoiList) {
		currentTask = null;

		List<PO> lSubList = new ArrayList<PO>();

		// Caps the markers at getMapNbLimit(): 25 results with the default 10 keep the first 10;
		// exactly 10 go through subList(0, 10) and all are kept.
		if (pPoiList.size() < getMapNbLimit()) {
			lSubList.addAll(pPoiList);
		} else {
			lSubList.addAll(pPoiList.subList(0, getMapNbLimit()));
		}

		if (mapDisplays.containsKey(selectedMenu)) {
			PoiOverlay<?, PO> lOverlay = buildMapOverlay(mapDisplays.get(selectedMenu).getMapView(), lSubList);

			List<GeoPoint> lBoundsPoints = new ArrayList<GeoPoint>();

			for (PO lPO : lSubList) {
					// GeoPoint takes microdegrees, so a latitude of 48.8566 becomes 48856600; the
					// int cast truncates any fraction left after scaling.
					lBoundsPoints.add(new GeoPoint((int) (lPO.getLatitude() * 1E6), (int) (lPO.getLongitude() * 1E6)));
			}

			// A radius of 150000 is passed only when there are two or more points; with zero or
			// one point it stays null.
			Integer lRay = null;
			if (lSubList.size() > 1) {
				lRay = 150000;
			}
			mapDisplays.get(selectedMenu).displayOverlays(Collections.singleton(lOverlay), pCurrentLocation, lBoundsPoints, lRay);

			mapIndicator.setVisibility(View.GONE);
		}
	}


	/*
	 * PROTECTED METHODS
	 */
	
	protected int getMapNbLimit() {
		return 10;
	}
	
	protected String getTextSlaveHint(int pIndex) {
		return null;
	}
	
	/**
	 * Unchecks the old button and checks the new one, shows the slave at the new index, then
	 * dispatches to the matching fire method; an index outside 0 to 2 dispatches nothing.
	 */
	protected void fireMenuChange(Integer pOldMenu, Integer pNewMenu) {
		if (pOldMenu != null) {
			menus.get(pOldMenu).setChecked(false);
		}
		if (pNewMenu != null) {
			menus.get(pNewMenu).setChecked(true);
			((ViewAnimator) findViewById(R.id.poi_search_animator)).setDisplayedChild(pNewMenu);
		}

		switch (pNewMenu) {
			case MENU_PROXIMITY:
				fireProximityMenu(pNewMenu);
				break;
			case MENU_TEXT:
				fireTextMenu(pNewMenu);
				break;
			case MENU_MAP:
				fireMapMenu(pNewMenu);
				break;
		}
	}
	
	protected void fireProximityMenu(int pIndex) {
		// Child 1 of the loading list is shown until handleListResults switches it to 0 or 2.
		listAnimators.get(pIndex).setDisplayedChild(1);

		if (currentTask != null) {
			currentTask.cancelTask();
		}

		currentTask = getRequestPoiProximity();
		currentTask.launch();
	}

	protected void fireTextMenu(int pIndex) {
		// Re-runs the text search with whatever the field already holds, so an empty field just
		// clears the list.
		handleTextTyped(pIndex, editTexts.get(pIndex).getText().toString());
	}

	protected void fireMapMenu(int pIndex) {
		if (currentTask != null) {
			currentTask.cancelTask();
		}

		currentTask = getRequestPoiMap();

		// Shown before launch so the progress overlay is visible while the request runs.
		mapIndicator.setVisibility(View.VISIBLE);

		currentTask.launch();
	}

	/**
	 * Non-empty text starts a new request and cancels the previous one. Empty text cancels the
	 * running request, clears the data and shows the list child without any request.
	 */
	protected void handleTextTyped(final int pIndex, String pText) {
		if (pText.length() > 0) {
			listAnimators.get(pIndex).setDisplayedChild(1);

			if (currentTask != null) {
				currentTask.cancelTask();
			}

			currentTask = getRequestPoiText(pText);
			currentTask.launch();
		} else {
			if (currentTask != null) {
				currentTask.cancelTask();
			}

			// Clears the adapter's list in place and notifies it, so both list tabs, which share
			// this adapter, lose their rows.
			adapter.getData().clear();
			adapter.notifyDataSetChanged();

			listAnimators.get(pIndex).setDisplayedChild(2);
		}
	}
	
	/**
	 * Fetches the system inflater on first use and caches it in the field afterwards.
	 */
	protected LayoutInflater getInflater() {
		if (inflater == null) {
			inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		}
		return inflater;
	}
	
	protected ToggleButton buildMenu(int pMenuIndex) {
		ToggleButton lButton = null;
		
		switch (pMenuIndex) {
			case MENU_TEXT:
				lButton = buildDefaultMenu(pMenuIndex, R.string.poi_search_text, getMenuTextDrw());
				break;
			case MENU_PROXIMITY:
				lButton = buildDefaultMenu(pMenuIndex, R.string.poi_search_proximity, getMenuProximityDrw());
				break;
			case MENU_MAP:
				lButton = buildDefaultMenu(pMenuIndex, R.string.poi_search_map, getMenuMapDrw());
				break;
		}
		
		return lButton;
	}

	protected ToggleButton buildDefaultMenu(int pMenuIndex, int pLabelId, int pBackgroundResource) {
		ToggleButton lButton = new ToggleButton(this);
		
		// Weight 1 with zero fixed share makes every menu button take an equal part of the row's
		// width.
		lButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1));
		
		lButton.setButtonDrawable(null);
		lButton.setBackgroundResource(pBackgroundResource);
		
		lButton.setGravity(Gravity.CENTER);
	    lButton.setText(pLabelId);
	    // The on and off texts are both set to the label so toggling does not replace it with the
	    // ToggleButton's default on/off text.
	    lButton.setTextOn(getString(pLabelId));
	    lButton.setTextOff(getString(pLabelId));
		lButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		lButton.setTypeface(Typeface.DEFAULT_BOLD);
		
		return lButton;
	}
	
	/**
	 * The proximity tab has no input field; its slave is only the loading list with side and
	 * bottom padding.
	 */
	protected View buildProximitySlave(int pIndex) {
	    ViewAnimator lAnimator = buildListViewAnimator(pIndex);
	    lAnimator.setPadding(Utils.convertDpSize(this, 10), 0, Utils.convertDpSize(this, 10), Utils.convertDpSize(this, 10));
	    
		return lAnimator;
	}
	
	
	/*
	 * PRIVATE METHODS
	 */
	
	private ViewAnimator buildListViewAnimator(final int pIndex) {
		ViewAnimator lAnimator = PelvenorUtils.buildLoadingList(this,
				adapter,
				new OnItemClickListener() {
					 
	                 @Override
	                 public void onItemClick(AdapterView<?> pParent, View pView, int pPosition, long pId) {
	                	 // Maps the clicked row position to the adapter's current data entry, so
	                	 // the position has to match the order given to setData.
	                	 handleItemClick(adapter.getData().get(pPosition));
	                 }
				 },
				 null,
				 new ILoadingListConfigurator() {
					
					@Override
					public void configureNothingText(TextView pTextView) {
						AbstractPoiSearchActivity.this.configureNothingText(pIndex, pTextView);
					}
			    });
		
		// Registering under the tab index lets handleListResults, fireProximityMenu and
		// handleTextTyped find this animator later.
		listAnimators.put(pIndex, lAnimator);
		
		return lAnimator;
	}


}
