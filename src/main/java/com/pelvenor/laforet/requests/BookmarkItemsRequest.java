/*
 * Fetches the user's bookmarked ads. buildParams reads the stored bookmark ids and packs them into
 * an AdsParam, the AdsService returned by getService runs the query, and getItemList turns the
 * response into ItemModel entries. The menu index given to the constructor is kept here so that
 * the results can be filtered down to ads whose mode matches it.
 */
package com.pelvenor.laforet.requests;

import android.content.Context;

import com.pelvenor.laforet.memory.ItemsMemory;
import com.pelvenor.laforet.model.ItemModel;
import com.pelvenor.laforet.model.services.AdsParam;
import com.pelvenor.laforet.model.services.AdsResult;
import com.pelvenor.laforet.services.AdsService;
import com.pelvenor.utils.memory.MemoryProvider;
import com.pelvenor.utils.model.IModel;
import com.pelvenor.utils.poiitems.requests.abstracts.BookmarksItemsRequest;
import com.pelvenor.utils.poiitems.utils.ApplicationProvider;
import com.pelvenor.utils.services.AbstractRESTService;
import com.pelvenor.utils.services.ServiceProvider;
import com.pelvenor.utils.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BookmarkItemsRequest extends BookmarksItemsRequest<AdsParam, AdsResult, AdsResult.Ad> {

	/**
	 * Unboxed copy of the constructor argument, so a null pMenuIndex throws NullPointerException
	 * at construction.
	 */
	private final int menuIndex;
	
	public BookmarkItemsRequest(Context pContext, Integer pMenuIndex) {
		super(pContext, pMenuIndex);
		this.menuIndex = pMenuIndex;
	}
	
	@Override
	protected AdsParam buildParams(int pMenuIndex) {
		// Bookmark ids are read from MEMORY_BOOKMARKS_ITEM. These calls throw ClassCastException if it
		// does not hold an ItemsMemory with BookmarkIds data.
		List<Integer> lIds = ((ItemsMemory)MemoryProvider.getInstance().getService(context, ApplicationProvider.getInstance().getMemory(MEMORY_BOOKMARKS_ITEM))).getData().getBookmarks();
		AdsParam lParam = new AdsParam();
		lParam.setS(3);
		// Utils.buildStringIdList joins all the ids into one string, and S is set to 3 for this
		// query.
		lParam.setId(Utils.buildStringIdList(lIds));
		return lParam;
	}

	@Override
	protected List<IModel<AdsResult.Ad>> getItemList(AdsResult pResult) {
		List<IModel<AdsResult.Ad>> lList = new ArrayList<IModel<AdsResult.Ad>>();
		for(AdsResult.Ad lAd : pResult.getData().getAds()) {
			// Ads of other modes are dropped: with menu index 1 and ads of modes 0, 1 and 1, only
			// the last two are returned.
			if(lAd.getMode() == menuIndex) {
				lList.add(new ItemModel(lAd, ItemModel.TYPE_ITEM));
			}
		}
		return lList;
	}

	@Override
	protected AbstractRESTService<AdsParam, AdsResult> getService() {
		return ServiceProvider.getInstance().getService(context, AdsService.class);
	}

}
