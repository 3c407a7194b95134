/*
 * Binds saved-search rows to views, picking the layout and holder class by SearchModel type, but
 * building and filling holders only for search rows. A search row shows the search name, a result
 * count, a new-result badge and a one-line summary of its criteria. buildDetailText turns an
 * AdsParam into that summary, joining the available parts with " - " and reading labels from
 * string arrays by index.
 */
package com.pelvenor.laforet.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelvenor.laforet.R;
import com.pelvenor.laforet.model.SearchModel;
import com.pelvenor.laforet.model.services.AdsParam;
import com.pelvenor.utils.adapters.AbstractAdapter;
import com.pelvenor.utils.poiitems.utils.PoiItemUtils;

public class SearchAdapter extends AbstractAdapter<SearchModel> {

	//
	// CONSTRUCTOR
	//

	public SearchAdapter(Context pContext) {
		super(pContext);

	}

	//
	// INHERITED
	//

	@Override
	protected int getViewLayoutId(SearchModel pData) {
		// Types not listed yield 0, meaning no layout.
		int lLayoutid = 0;
		switch (pData.getType()) {
		case SearchModel.TYPE_HEADER:
			lLayoutid = R.layout.adapter_header;
			break;

		case SearchModel.TYPE_SEARCH:
			lLayoutid = R.layout.adapter_search;
			break;

		case SearchModel.TYPE_FOOTER:
			lLayoutid = R.layout.adapter_footer;
			break;

		default:
			break;
		}
		return lLayoutid;
	}

	//
	// INHERITED
	//

	@Override
	protected Class<? extends ViewHolder> getViewHolderClass(SearchModel pData) {
		// Header and footer have holder classes here, but buildViewHolder builds no holder for
		// them and returns null.
		Class<? extends ViewHolder> lClass = null;
		switch (pData.getType()) {
		case SearchModel.TYPE_HEADER:
			lClass = SearchHeaderViewHolder.class;
			break;

		case SearchModel.TYPE_SEARCH:
			lClass = SearchViewHolder.class;
			break;

		case SearchModel.TYPE_FOOTER:
			lClass = SearchFooterViewHolder.class;
			break;

		default:
			break;
		}
		return lClass;
	}

	@Override
	protected void refreshView(ViewHolder pHolder, SearchModel pData) {
		if (pData.getType() == SearchModel.TYPE_SEARCH) {
			SearchViewHolder lHolder = (SearchViewHolder) pHolder;
			lHolder.name.setText(pData.getSearch().getSearchName());
			// Counts below 1 use the short string and all others the full one; both receive the
			// count as a format argument.
			if (pData.getSearch().getCount() < 1) {
				lHolder.nb_results.setText(this.activity.getString(R.string.search_count_small, pData.getSearch()
						.getCount()));
			} else {
				lHolder.nb_results.setText(this.activity.getString(R.string.search_count_full, pData.getSearch()
						.getCount()));
			}
			// INVISIBLE keeps the badge's space in the row; its text is still set, so a count of 0
			// sets "0" on a hidden view.
			lHolder.newCount.setVisibility(pData.getSearch().getNewCount() > 0 ? View.VISIBLE: View.INVISIBLE);
			lHolder.newCount.setText(pData.getSearch().getNewCount()+"");
			lHolder.detail.setText(this.buildDetailText(pData.getSearch().getParam()));
		}
	}

	@Override
	protected ViewHolder buildViewHolder(SearchModel pData, View pView) {
		// Only TYPE_SEARCH reaches a case; every other type returns null.
		ViewHolder lHolder = null;

		switch (pData.getType()) {
		case SearchModel.TYPE_SEARCH:
			lHolder = new SearchViewHolder();
			((SearchViewHolder) lHolder).name = (TextView) pView.findViewById(R.id.adapter_search_txt_1);
			((SearchViewHolder) lHolder).nb_results = (TextView) pView.findViewById(R.id.adapter_search_txt_2);
			((SearchViewHolder) lHolder).detail = (TextView) pView.findViewById(R.id.adapter_search_txt_3);
			((SearchViewHolder) lHolder).newCount = (TextView) pView.findViewById(R.id.adapter_search_txt_new);
			break;

		default:
			break;
		}
		return lHolder;
	}

	/**
	 * Example: mode 1, types "0", only a max budget and no surface or rooms gives "Location -
	 * <first type label> - <budget text>".
	 */
	private String buildDetailText(AdsParam pParam) {
		String lReturn;

		// 1. Type (achat / location)
		if (pParam.getMode() == 0) {
			lReturn = "Achat";
		} else {
			lReturn = "Location";
		}

		// 2. Property types
		if (pParam.getTypes() != null && pParam.getTypes().length() > 0) {
			// The types string is parsed as an integer index into item_search_types, so "2" picks
			// the third label; a non-numeric value throws NumberFormatException.
			lReturn += " - "
					+ this.activity.getResources().getStringArray(R.array.item_search_types)[Integer.parseInt(pParam
							.getTypes())];
		}

		// 3. Budget min / max
		if (pParam.getMinBudget() != null || pParam.getMaxBudget() != null) {
			// Added when either bound is set; getStringOfMinMax gets both bounds and the "from"
			// and "between" strings to choose from.
			lReturn += " - "
					+ PoiItemUtils.getStringOfMinMax(this.activity, pParam.getMinBudget(), pParam.getMaxBudget(),
							R.string.item_search_budget_from, R.string.item_search_budget_between);
		}

		// 4. Surface min / max
		if (pParam.getMinSurface() != null || pParam.getMaxSurface() != null) {
			lReturn += " - "
					+ PoiItemUtils.getStringOfMinMax(this.activity, pParam.getMinSurface(), pParam.getMaxSurface(),
							R.string.item_search_surface_from, R.string.item_search_surface_between);
		}

		// 5. Rooms
		if (pParam.getRooms() != null) {
			// Rooms is used directly as an index into item_search_rooms.
			lReturn += " - "
					+ this.activity.getResources().getStringArray(R.array.item_search_rooms)[pParam.getRooms()];
		}

		return lReturn;
	}

	/**
	 * Caches the search row's child views, looked up once in buildViewHolder.
	 */
	class SearchViewHolder extends ViewHolder {
		TextView name;
		TextView nb_results;
		TextView detail;
		TextView newCount;
	}

	class SearchHeaderViewHolder extends ViewHolder {
	}

	class SearchFooterViewHolder extends ViewHolder {
	}
}
