/*
 * Lists the adverts that match a SearchParam, with four sort toggle buttons, paging and a one-line
 * summary of the results. The base AbstractItemListActivity calls these hooks. addData merges each
 * new page into the accumulated AdsResult, and buildListContent turns that result into header,
 * advert, optional "next" and footer rows. incrementPage moves to the next page, while
 * sortParameters rewrites the sort fields and sends paging back to its defaults. The current sort
 * lives in a two-element array of sort code and order, built by initializeSelectedSort and read by
 * buildSortMenu. Sort codes equal the menu index constants.
 */
package com.pelvenor.laforet.activities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;

import com.pelvenor.laforet.R;
import com.pelvenor.laforet.adapters.ItemAdapter;
import com.pelvenor.laforet.model.ItemModel;
import com.pelvenor.laforet.model.memory.SearchParam;
import com.pelvenor.laforet.model.services.AdParam;
import com.pelvenor.laforet.model.services.AdsResult;
import com.pelvenor.laforet.utils.LaforetUtils;
import com.pelvenor.utils.adapters.AbstractAdapter;
import com.pelvenor.utils.poiitems.activity.AbstractItemListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the item list activity for Laforet.<br/>
 * <br/>
 * It lists the properties matching the given search parameters, with sort menus.<br/>
 * <br/>
 * The details page of each item located in the list is displayed in a new {@link ItemActivity Item Activity}.
 * 
 * @see ItemModel
 * @see ItemAdapter
 */
public class ItemListActivity extends
		AbstractItemListActivity<SearchParam, SearchParam, AdsResult, ItemModel, AdParam> {

	// ----- Constants

	/** Sort menu index: exclusive listings, first button. **/
	private static final int SORT_MENU_EXCLU = 0;

	/** Sort menu index: price. **/
	private static final int SORT_MENU_PRICE = 1;

	/** Sort menu index: surface. **/
	private static final int SORT_MENU_SURFACE = 2;

	/** Sort menu index: rooms, last button. **/
	private static final int SORT_MENU_ROOMS = 3;

	// ----- Override

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu pMenu) {

		// The options menu is shared with ItemActivity through LaforetUtils.
		return LaforetUtils.createOptionMenu(this, pMenu);
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem pItem) {

		return LaforetUtils.onOptionsItemSelected(this, pItem);
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemListActivity#addData(java.lang.Object, java.lang.Object)
	 */
	@Override
	protected void addData(final AdsResult pActivityResult, final AdsResult pRequestResult) {

		// The ads of the new page are appended in place to the accumulated result. Only the ad
		// list is merged, so the total count and the legal texts keep the values already held by
		// pActivityResult.
		pActivityResult.getData().getAds().addAll(pRequestResult.getData().getAds());
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemListActivity#buildAdapter()
	 */
	@Override
	protected AbstractAdapter<ItemModel> buildAdapter() {

		return new ItemAdapter(this);
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemListActivity#buildDefaultSortMenu(int, int, int,
	 * com.pelvenor.utils.poiitems.activity.AbstractItemListActivity.SortType)
	 */
	@Override
	protected ToggleButton buildDefaultSortMenu(final int pSortMenuIndex,
			final int pLabelId,
			final int pBackgroundResource,
			final SortType pSortType) {

		final ToggleButton lButton;

		// The base class builds the toggle and LaforetUtils restyles it. Only the exclusive
		// button, at index 0, gets the smaller 12sp text.
		lButton = super.buildDefaultSortMenu(pSortMenuIndex, pLabelId, pBackgroundResource, pSortType);
		LaforetUtils.configureLaforetMenuBtn(lButton);

		if (pSortMenuIndex == ItemListActivity.SORT_MENU_EXCLU) {

			lButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		}

		return lButton;
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemListActivity#buildItemRequestParameter(java.lang.Object)
	 */
	@Override
	protected AdParam buildItemRequestParameter(final ItemModel pItem) {

		final AdParam lParam;

		lParam = new AdParam();
		// The detail request carries only the id of the advert behind the tapped row.
		lParam.setId(pItem.getItem().getId());

		return lParam;
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemListActivity#buildListContent(java.lang.Object)
	 */
	@Override
	protected List<ItemModel> buildListContent(final AdsResult pActivityResult) {

		final List<ItemModel> lList;
		final ItemModel lFoot;

		lList = new ArrayList<ItemModel>();

		// Row types: 0 header, 1 advert, 2 footer, 3 more results.
		lList.add(new ItemModel(null, ItemModel.TYPE_HEADER));

		// One advert row follows the header for each ad loaded so far, across all merged pages.
		for (final AdsResult.Ad lAd : pActivityResult.getData().getAds()) {

			lList.add(new ItemModel(lAd, ItemModel.TYPE_ITEM));
		}

		// A "next" row appears while fewer ads are loaded than the server reports. For example, 20
		// loaded against a count of 45 adds the row, and 45 against 45 does not.
		if (pActivityResult.getData().getAds().size() < pActivityResult.getData().getCount().intValue()) {

			lList.add(new ItemModel(null, ItemModel.TYPE_NEXT));
		}

		// The footer is always the last row and carries the exclusivity and legal texts of the
		// accumulated result.
		lFoot = new ItemModel(null, ItemModel.TYPE_FOOTER);
		lFoot.setExclu(pActivityResult.getData().getExclu());
		lFoot.setLegal(pActivityResult.getData().getLegal());
		lList.add(lFoot);

		return lList;
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemListActivity#buildMemoryData(java.lang.Object)
	 */
	@Override
	protected SearchParam buildMemoryData(final SearchParam pParam) {

		final SearchParam lParam;

		// The memorized search is stored with the default page index and page size, not the page
		// the user has reached.
		lParam = (SearchParam) pParam.copy();

		lParam.getParam().setPage(LaforetUtils.DEFAULT_ITEM_SEARCH_PAGE_INDEX);
		lParam.getParam().setPage_size(LaforetUtils.DEFAULT_ITEM_SEARCH_PAGE_SIZE);

		return lParam;
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemListActivity#buildSortMenu(int, java.lang.Integer[])
	 */
	@Override
	protected ToggleButton buildSortMenu(final int pIndex, final Integer[] pSelectedMenu) {

		ToggleButton lButton;

		// Index 0 of the array holds the sort code and index 1 holds the order, as filled by
		// initializeSelectedSort. Only the button whose index equals the sort code receives a
		// direction, and every other button gets null.
		final int lSort = pSelectedMenu[0].intValue();
		final int lSortOrder = pSelectedMenu[1].intValue();

		lButton = null;

		// An index outside the four constants leaves lButton null.
		switch (pIndex) {
			case SORT_MENU_EXCLU:

				// The exclusive sort uses a single-choice type and has no ascending or descending
				// state. Price, surface and rooms use AscDescSortType. The first-, center- and
				// last-button drawables follow this left-to-right order.
				lButton = this.buildDefaultSortMenu(pIndex,
						R.string.sort_exclu,
						R.drawable.selector_menu_search_first,
						new SingleChoiceSortType(pIndex == lSort ? Integer.valueOf(lSortOrder) : null));
				break;

			case SORT_MENU_PRICE:

				lButton = this.buildDefaultSortMenu(pIndex,
						R.string.sort_price,
						R.drawable.selector_menu_search_center,
						new AscDescSortType(pIndex == lSort ? Integer.valueOf(lSortOrder) : null));
				break;

			case SORT_MENU_SURFACE:

				lButton = this.buildDefaultSortMenu(pIndex,
						R.string.sort_surface,
						R.drawable.selector_menu_search_center,
						new AscDescSortType(pIndex == lSort ? Integer.valueOf(lSortOrder) : null));
				break;

			case SORT_MENU_ROOMS:

				lButton = this.buildDefaultSortMenu(pIndex,
						R.string.sort_rooms,
						R.drawable.selector_menu_search_last,
						new AscDescSortType(pIndex == lSort ? Integer.valueOf(lSortOrder) : null));
				break;
		}

		return lButton;
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemListActivity#configureAlternativeTextView(android.widget.TextView)
	 */
	@Override
	protected void configureAlternativeTextView(final TextView pTextView) {

	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemListActivity#configureHeader(android.widget.LinearLayout)
	 */
	@Override
	protected void configureHeader(final LinearLayout pHeader) {

		LaforetUtils.configureHeader(pHeader);
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemListActivity#configureHeaderButton(android.widget.Button)
	 */
	@Override
	protected void configureHeaderButton(final Button pButton) {

		super.configureHeaderButton(pButton);

		pButton.setText(R.string.common_memorize);
		LaforetUtils.configureHeaderBtn(pButton);

		// The memorize button shows only when the inner parameter exists and s is 0. Agency
		// listings opened from ItemActivity set s to 1, so they hide it.
		pButton.setVisibility(
				this.getParam().getParam() != null && this.getParam().getParam().getS() == 0 ? View.VISIBLE: View.GONE);
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemListActivity#configureResumeAnimator(android.widget.ViewAnimator)
	 */
	@Override
	protected void configureResumeAnimator(final ViewAnimator pResumeAnimator) {

		super.configureResumeAnimator(pResumeAnimator);

		pResumeAnimator.setBackgroundResource(R.drawable.listing_sort);
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemListActivity#configureResumeTextView(android.widget.TextView)
	 */
	@Override
	protected void configureResumeTextView(final TextView pTextView) {

		pTextView.setTextColor(Color.WHITE);
		pTextView.setTypeface(Typeface.DEFAULT_BOLD);
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemListActivity#configureSearchingTextView(android.widget.TextView)
	 */
	@Override
	protected void configureSearchingTextView(final TextView pTextView) {

		pTextView.setTextColor(Color.WHITE);
		pTextView.setTypeface(Typeface.DEFAULT_BOLD);
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemListActivity#configureSortButton(android.widget.Button)
	 */
	@Override
	protected void configureSortButton(final Button pButton) {

		super.configureSortButton(pButton);

		LaforetUtils.configureLaforetBtn(pButton);

		// The sort button is hidden whenever the search carries a reference text.
		pButton.setVisibility(this.getParam().getReferenceText().length() == 0 ? View.VISIBLE: View.GONE);
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemListActivity#configureSortLayout(android.widget.LinearLayout)
	 */
	@Override
	protected void configureSortLayout(final LinearLayout pLayout) {

		super.configureSortLayout(pLayout);

		pLayout.setBackgroundColor(Color.parseColor("#2598dd"));
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemListActivity#getSortMenuCount()
	 */
	@Override
	protected int getSortMenuCount() {

		// This count must match the four SORT_MENU constants, 0 to 3, that buildSortMenu handles.
		return 4;
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemListActivity#incrementPage(java.lang.Object)
	 */
	@Override
	protected void incrementPage(final SearchParam pParams) {

		// The next page is requested by adding one to the page index held in the parameters.
		pParams.getParam().setPage(pParams.getParam().getPage() + 1);
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemListActivity#initializeSelectedSort(java.lang.Object)
	 */
	@Override
	protected Integer[] initializeSelectedSort(final SearchParam pParams) {

		// The array order, sort code first and order second, is the one buildSortMenu reads.
		return new Integer[] { pParams.getParam().getSort(), pParams.getParam().getSortOrder() };
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemListActivity#initializeSorts(com.pelvenor.utils.poiitems.activity.AbstractItemListActivity.SortType,
	 * android.widget.ToggleButton)
	 */
	@Override
	protected void initializeSorts(final SortType pSortType, final ToggleButton pButton) {

		// Any button that initializeSorts is called with is checked, whatever its sort type.
		pButton.setChecked(true);
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemListActivity#isListContentEmpty(java.lang.Object)
	 */
	@Override
	protected boolean isListContentEmpty(final AdsResult pActivityResult) {

		// The list counts as empty when no advert was returned, whatever the header and footer
		// rows would contain.
		return pActivityResult.getData().getAds().isEmpty();
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemListActivity#refreshUI(com.pelvenor.utils.adapters.AbstractAdapter,
	 * java.lang.Object)
	 */
	@Override
	protected void refreshUI(final AbstractAdapter<ItemModel> pAdapter, final AdsResult pResults) {

		final TextView lResumeTextView;

		lResumeTextView = (TextView) this.findViewById(R.id.sortable_list_txt_resume);

		// The summary source is chosen in a fixed order: a saved search name, then "no results",
		// then the reference text, and only then the result counts.
		if (this.getParam().getSearchName().length() > 0) {

			lResumeTextView.setText(this.getParam().getSearchName());

		} else if (this.getResults().getData().getAds().isEmpty()) {

			lResumeTextView.setText(R.string.no_results);

		} else if (this.getParam().getReferenceText().length() > 0) {

			lResumeTextView.setText(this.getParam().getReferenceText());

		} else {

			final String lResume;
			final String lType;

			final String result;

			// When the loaded ads equal the total, the full form is used with one number.
			// Otherwise the partial form gets both numbers, for example 20 and 45.
			if (pResults.getData().getAds().size() == this.getResults().getData().getCount().intValue()) {

				result = this.getString(R.string.results_0_full, pResults.getData().getAds().size());
			} else {

				result = this.getString(R.string.results_0_part,
						pResults.getData().getAds().size(),
						this.getResults().getData().getCount());
			}

			// A trailing space separates the counts from the suffix that follows.
			lResume = result + " ";

			if (this.getParam().getLocalisationText() != null && this.getParam().getLocalisationText().length() > 0) {

				// Mode 0 reads as sell and any other mode reads as rent, lower-cased before it is
				// placed into the localisation sentence.
				lType = (this.getParam().getParam().getMode() == 0 ? this.getString(R.string.sell): this.getString(R.string.rent)).toLowerCase();
				lResumeTextView.setText(lResume +
						this.getString(R.string.results_1_params, lType, this.getParam().getLocalisationText()));

			} else if (this.getParam().getAgencyName() != null && this.getParam().getAgencyName().length() > 0) {

				lResumeTextView.setText(lResume +
						this.getString(R.string.results_1_agency, this.getParam().getAgencyName()));

			} else {

				lResumeTextView.setText(lResume);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemListActivity#sortParameters(java.lang.Object, int,
	 * com.pelvenor.utils.poiitems.activity.AbstractItemListActivity.SortType)
	 */
	@Override
	protected void sortParameters(final SearchParam pParams, final int pSortTypeIndex, final SortType pSortType) {

		// Paging goes back to the defaults before the sort changes, so the re-sorted list starts
		// again from the first page.
		pParams.getParam().setPage(LaforetUtils.DEFAULT_ITEM_SEARCH_PAGE_INDEX);
		pParams.getParam().setPage_size(LaforetUtils.DEFAULT_ITEM_SEARCH_PAGE_SIZE);

		// Set [main] sort method on item list.
		switch (pSortTypeIndex) {
			// Each sort code written below equals its menu index. That equality is what lets
			// buildSortMenu compare pIndex with the stored sort.
			case SORT_MENU_EXCLU:

				// Sort by [Exclusive].
				pParams.getParam().setSort(0);
				break;

			case SORT_MENU_PRICE:

				// Sort by [Price].
				pParams.getParam().setSort(1);
				break;

			case SORT_MENU_SURFACE:

				// Sort by [Surface].
				pParams.getParam().setSort(2);
				break;

			case SORT_MENU_ROOMS:

				// Sort by [Rooms].
				pParams.getParam().setSort(3);
				break;
		}

		// Set [secondary] order on item list.
		switch (pSortTypeIndex) {
			case SORT_MENU_EXCLU:

				// Single choice sort: fixed order.
				pParams.getParam().setSortOrder(0);
				break;

			case SORT_MENU_PRICE:
			case SORT_MENU_SURFACE:
			case SORT_MENU_ROOMS:

				// Order follows the toggle direction.
				final AscDescSortType lAscDesc = (AscDescSortType) pSortType;
				if (lAscDesc.getDirection().intValue() == AscDescSortType.SORT_ASC) {
					pParams.getParam().setSortOrder(0);
				} else {
					pParams.getParam().setSortOrder(1);
				}
				break;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemListActivity#updateSortToggleButton(int,
	 * com.pelvenor.utils.poiitems.activity.AbstractItemListActivity.SortType, android.widget.ToggleButton)
	 */
	@Override
	protected void updateSortToggleButton(final int pSortIndex, final SortType pSortType, final ToggleButton pButton) {

		super.updateSortToggleButton(pSortIndex, pSortType, pButton);

		// After the base update, the surface label uses 14sp while it has no direction and 12sp
		// once it is sorted.
		if (pSortIndex == ItemListActivity.SORT_MENU_SURFACE) {

			if (pSortType.getDirection() == null) {

				pButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
			} else {

				pButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
			}
		}
	}
}
