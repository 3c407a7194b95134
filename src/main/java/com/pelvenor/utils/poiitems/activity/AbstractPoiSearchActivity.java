package com.pelvenor.utils.poiitems.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.pelvenor.utils.async.AbstractTask;
import com.pelvenor.utils.googleanalytics.GoogleAnalytics;
import com.pelvenor.utils.model.AbstractData;
import com.pelvenor.utils.model.poisearch.AbstractPoiModel;
import com.pelvenor.utils.poiitems.IApplicationConstants;
import com.pelvenor.utils.poiitems.R;
import com.pelvenor.utils.poiitems.activity.abstracts.IPoiItemActivity;
import com.pelvenor.utils.poiitems.model.PoiOverlayModel;
import com.pelvenor.utils.poiitems.utils.ApplicationProvider;

/**
 * Ties the generic POI search screen to this module. Item clicks open a POI screen, and the three
 * search tasks come from ApplicationProvider.
 */
public abstract class AbstractPoiSearchActivity<P extends AbstractData, PM extends AbstractPoiModel<P>, PO extends PoiOverlayModel<P>>
	extends com.pelvenor.utils.activities.AbstractPoiSearchActivity<P, PM, PO>
	implements IApplicationConstants, IPoiItemActivity {

	// Overridables
	
	protected abstract void configureHeader(final LinearLayout pHeader);
	
	/**
	 * Gère le clic sur un item.
	 */
	@Override
	protected void handleItemClick(PM pPoiModel) {
		// Only models of type 1 open a screen. Clicks on any other type do nothing.
		if(pPoiModel.getType() == 1) {
			final Intent lIntent = new Intent(this, ApplicationProvider.getInstance().getActivity(ACTIVITY_POI));
			// Uses AbstractPoiActivity.FIELD_POI, the key that AbstractPoiActivity.handleIntent
			// reads.
			lIntent.putExtra(AbstractPoiActivity.FIELD_POI, pPoiModel.getPoi());
			startActivity(lIntent);
		}
	}
	
	// Overrides
	
	/**
	 * Construit l'asynchrone de lancement de recherche de POI par proximité.
	 */
	@Override
	protected AbstractTask getRequestPoiProximity() {
		return ApplicationProvider.getInstance().buildTask(REQUEST_POI_PROXIMITY, this);
	}
	
	/**
	 * Construit l'asynchrone de lancement de recherche de POI par map.
	 */
	@Override
	protected AbstractTask getRequestPoiMap() {
		return ApplicationProvider.getInstance().buildTask(REQUEST_POI_MAP, this);
	}
	
	/**
	 * Construit l'asynchrone de lancement de recherche de POI par texte.
	 */
	@Override
	protected AbstractTask getRequestPoiText(String pName) {
		// The search text is passed to the task as an extra argument.
		return ApplicationProvider.getInstance().buildTask(REQUEST_POI_TEXT, this, pName);
	}
	
	/**
	 * Levée lorsque l'activité est créée.
	 * @param savedInstanceState Données sauvegardées
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GoogleAnalytics.getInstance().trackActivityOnCreate(this);
		// The header is optional. configureHeader is called only when the layout contains it.
		if(findViewById(R.id.inc_header_layout) != null) {
			configureHeader((LinearLayout)findViewById(R.id.inc_header_layout));
		}
	}
	
	/**
	 * Levée lorsque l'activité a été créée.
	 * @param savedInstanceState Données sauvegardées
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}
	
	/**
	 * Levée au démarrage de l'activité.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Start and stop tracking are paired with onStart and onStop, so each visible period is
		// recorded.
		GoogleAnalytics.getInstance().trackActivityOnStart(this);
	}
	
	/**
	 * Levée à l'arrêt de l'activité.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance().trackActivityOnStop(this);
	}
}
