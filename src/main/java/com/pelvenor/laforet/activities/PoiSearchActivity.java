/*
 * Specialises the generic point-of-interest search screen: it supplies the list adapter, the map
 * overlay of agencies, the menu button drawables, the hint and the empty-result texts, and it
 * sends options menus and header styling to LaforetUtils. Each method is an override that the base
 * class invokes, and each one only builds or styles a piece and returns it.
 */
package com.pelvenor.laforet.activities;

import android.graphics.Color;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.maps.MapView;
import com.pelvenor.laforet.R;
import com.pelvenor.laforet.adapters.PoiAdapter;
import com.pelvenor.laforet.model.AgencyOverlayModel;
import com.pelvenor.laforet.model.PoiModel;
import com.pelvenor.laforet.model.services.Poi;
import com.pelvenor.laforet.overlay.AgencyOverlay;
import com.pelvenor.laforet.utils.LaforetUtils;
import com.pelvenor.utils.adapters.AbstractAdapter;
import com.pelvenor.utils.poiitems.activity.AbstractPoiSearchActivity;
import com.pelvenor.utils.poiitems.overlays.PoiOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * Poi search activity implementation.
 */
public class PoiSearchActivity extends AbstractPoiSearchActivity<Poi, PoiModel, AgencyOverlayModel> {
	
	@Override
	public boolean onCreateOptionsMenu(Menu pMenu) {
		return LaforetUtils.createOptionMenu(this, pMenu);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem pItem) {
		return LaforetUtils.onOptionsItemSelected(this, pItem);
	}
	
	@Override
	protected AbstractAdapter<PoiModel> buildAdapter() {
		return new PoiAdapter(this);
	}
	
	@Override
	protected ToggleButton buildDefaultMenu(int pMenuIndex, int pLabelId, int pBackgroundResource) {
		// The base class builds the toggle from its index, label and background first. The app's
		// button styling is applied afterwards, so it overrides anything the base set.
		ToggleButton lButton = super.buildDefaultMenu(pMenuIndex, pLabelId, pBackgroundResource);
		LaforetUtils.configureLaforetMenuBtn(lButton);
		return lButton;
	}
	
	@Override
	protected int getMenuMapDrw() { return R.drawable.selector_menu_search_last; }
	@Override
	protected int getMenuProximityDrw() { return R.drawable.selector_menu_search_first; }
	@Override
	protected int getMenuTextDrw() { return R.drawable.selector_menu_search_center; }
	
	@Override
	protected List<PoiModel> buildListData(List<PoiModel> pPoiList) {
		// Copies the incoming list into a new ArrayList, so adding to or removing from the
		// returned list leaves pPoiList untouched. The PoiModel items themselves are shared, not
		// copied.
		return new ArrayList<PoiModel>(pPoiList);
	}
	
	@Override
	protected PoiOverlay<Poi, AgencyOverlayModel> buildMapOverlay(MapView pMapView, List<AgencyOverlayModel> pPoiList) {
		// Map markers come from the AgencyOverlayModel list, while the adapter works on PoiModel
		// items.
		return new AgencyOverlay(this, pMapView, pPoiList);
	}

	@Override
	protected String getTextSlaveHint(int pIndex) {
		// The index is ignored, so every text search field gets the same hint resource.
		return getString(R.string.poi_search_text_hint);
	}
	
	@Override
	protected void configureNothingText(int pIndex, TextView pText) {
		// Only MENU_PROXIMITY and MENU_TEXT set a message. Any other index keeps the view's current
		// text and only gets the white colour.
		pText.setTextColor(Color.WHITE);
		switch (pIndex) {
			case MENU_PROXIMITY : pText.setText(R.string.poi_search_proximity_no_result); break;
			case MENU_TEXT : pText.setText(R.string.poi_search_text_no_result); break;
		}
	}
	
	@Override
	protected void configureHeader(LinearLayout pHeader) {
		LaforetUtils.configureHeader(pHeader);
	}
	
}
