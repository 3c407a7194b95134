/*
 * Shows the bookmarks in three menus: sale ads (0), rent ads (1) and agencies (2). The base class
 * builds one list per menu through buildSlave and buildAdapter. Opening a menu runs fireListMenu,
 * which launches a bookmark request with the menu index as its parameter. A click on an agency
 * opens the agency screen. A click on an ad launches the ad detail request. A long click asks the
 * user to confirm, then deletes the bookmark. Bookmarks are keyed in memory by the ad or agency
 * id.
 */
package com.pelvenor.laforet.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;

import com.pelvenor.laforet.R;
import com.pelvenor.laforet.adapters.ItemAdapter;
import com.pelvenor.laforet.adapters.PoiAdapter;
import com.pelvenor.laforet.model.ItemModel;
import com.pelvenor.laforet.model.PoiModel;
import com.pelvenor.laforet.model.services.AdParam;
import com.pelvenor.laforet.utils.LaforetUtils;
import com.pelvenor.utils.adapters.AbstractAdapter;
import com.pelvenor.utils.model.AbstractData;
import com.pelvenor.utils.model.IModel;
import com.pelvenor.utils.poiitems.activity.AbstractBookmarksActivity;
import com.pelvenor.utils.poiitems.activity.AbstractPoiActivity;
import com.pelvenor.utils.poiitems.utils.ApplicationProvider;

import java.util.List;

/**
 * The bookmarks: ads for sale, ads for rent and agencies, each menu listing its own bookmarks.
 */
public class BookmarksActivity extends AbstractBookmarksActivity<ItemModel, PoiModel> {

	/**
	 * Menu indexes. The two ad menus match the ads' modes (0 sale, 1 rent), which
	 * BookmarkItemsRequest filters on.
	 */
	private static final int MENU_SELL = 0;
	private static final int MENU_RENT = 1;
	/**
	 * Agencies are the only menu that uses PoiAdapter, the POI bookmark request and the agency
	 * delete path; every other index is treated as an ad menu.
	 */
	private static final int MENU_AGENCIES = 2;

	@Override
	public boolean onCreateOptionsMenu(Menu pMenu) {
		return LaforetUtils.createOptionMenu(this, pMenu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem pItem) {
		return LaforetUtils.onOptionsItemSelected(this, pItem);
	}

	@Override
	protected void configureHeader(LinearLayout pHeader) {
		LaforetUtils.configureHeader(pHeader);
	}

	@Override
	protected int getMenuCount() {
		// Must match the cases in buildMenu: indexes 0 to 2 each get a button, and any higher
		// index would get null from buildMenu.
		return 3;
	}

	@Override
	protected ToggleButton buildDefaultMenu(int pMenuIndex, int pLabelId, int pBackgroundResource) {
		// Builds the base button first, then applies the app's own button style to it.
		ToggleButton lButton = super.buildDefaultMenu(pMenuIndex, pLabelId, pBackgroundResource);
		LaforetUtils.configureLaforetMenuBtn(lButton);
		return lButton;
	}

	@Override
	protected ToggleButton buildMenu(int pMenu) {
		ToggleButton lButton = null;
		switch (pMenu) {
			case MENU_SELL : lButton = buildDefaultMenu(pMenu, R.string.bookmarks_sell, R.drawable.selector_menu_search_first); break;
			case MENU_RENT : lButton = buildDefaultMenu(pMenu, R.string.bookmarks_rent, R.drawable.selector_menu_search_center); break;
			case MENU_AGENCIES : lButton = buildDefaultMenu(pMenu, R.string.bookmarks_agencies, R.drawable.selector_menu_search_last); break;
		}
		return lButton;
	}

	@Override
	protected View buildSlave(int pMenu) {
		// Every menu shows a list.
		return buildListSlave(pMenu);
	}

	@Override
	protected void configureSlaveLayout(ViewAnimator pSlaveAnimator) { }

	@Override
	protected void configureNothingText(int pIndex, TextView pText) {
		pText.setTextColor(Color.WHITE);
		// The agencies menu has its own empty message; both ad menus share one message.
		pText.setText(pIndex == MENU_AGENCIES ? R.string.bookmarks_agencies_no_result : R.string.bookmarks_ads_no_result);
	}

	@Override
	protected AbstractAdapter<? extends IModel<?>> buildAdapter(int pIndex) {
		// Index 2 gets PoiAdapter and indexes 0 and 1 get ItemAdapter. The casts in
		// handleListClick and handleListLongClick depend on this split.
		if (pIndex == MENU_AGENCIES) {
			return new PoiAdapter(this);
		}
		return new ItemAdapter(this);
	}

	@Override
	protected <P extends AbstractData> List<IModel<P>> buildListData(int pIndex, List<IModel<P>> pPoiModels) {
		// The loaded rows are shown as they come, with no filtering or reordering.
		return pPoiModels;
	}

	@Override
	protected void fireListMenu(int pMenu) {
		// Calls the base class before launching the request. The Integer parameter is the menu
		// index, so the ad request gets 0 or 1 and the agency request gets 2.
		super.fireListMenu(pMenu);
		// The ads requests keep the ads of the menu's mode; the agencies one takes them all.
		ApplicationProvider.getInstance().buildTask(pMenu == MENU_AGENCIES ? REQUEST_BOOKMARKS_POIS : REQUEST_BOOKMARKS_ITEMS, this, Integer.valueOf(pMenu)).launch();
	}

	@Override
	protected void handleListClick(int pIndex, IModel<?> pData) {
		if (pIndex == MENU_AGENCIES) {
			// Opens the screen registered under ACTIVITY_POI and passes the agency in the
			// FIELD_POI extra.
			Intent lIntent = new Intent(this, ApplicationProvider.getInstance().getActivity(ACTIVITY_POI));
			lIntent.putExtra(AbstractPoiActivity.FIELD_POI, ((PoiModel) pData).getPoi());
			startActivity(lIntent);
		}
		else {
			// As the results list: the detail request opens the ad once loaded.
			ItemModel lItem = (ItemModel) pData;
			// The request parameter carries only the ad id. The ad itself is passed alongside it.
			AdParam lParam = new AdParam();
			lParam.setId(lItem.getItem().getId());
			ApplicationProvider.getInstance().buildTask(REQUEST_GET_ITEM, this, lParam, lItem.getItem()).launch();
		}
	}

	@Override
	protected void handleListLongClick(final int pIndex, final IModel<?> pData) {
		// pIndex and pData are final so the dialog's anonymous listeners can read them once the
		// user answers.
		AlertDialog.Builder lBuilder = new AlertDialog.Builder(this);
		lBuilder.setMessage(pIndex == MENU_AGENCIES ? R.string.ask_delete_poi : R.string.ask_delete_item);
		lBuilder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface pDialog, int pWhich) {
				// The menu index decides which delete runs and which model type pData is cast to.
				if (pIndex == MENU_AGENCIES) {
					deletePoi(pIndex, (PoiModel) pData);
				}
				else {
					deleteItem(pIndex, (ItemModel) pData);
				}
			}
		});
		lBuilder.setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface pDialog, int pWhich) {
				pDialog.dismiss();
			}
		});
		lBuilder.create().show();
	}

	@Override
	protected Object buildMemoryItemObject(ItemModel pModel) {
		// Same key as the ad screen's bookmark: the ad id.
		return Integer.valueOf(pModel.getItem().getId());
	}

	@Override
	protected Object buildMemoryPoiObject(PoiModel pModel) {
		// Agencies are keyed by their id, boxed as an Integer, just as ads are.
		return Integer.valueOf(pModel.getPoi().getId());
	}
}
