/*
 * Fetches bookmarked agencies. buildParams turns the ids stored in the POI bookmark memory into an
 * AgenciesParam with S set to 4, the AgenciesService from getService runs it, and getItemList
 * wraps every returned Poi in a PoiModel of type 1. Unlike the ad bookmark request, nothing is
 * filtered by menu index; the index only goes to the superclass.
 */
package com.pelvenor.laforet.requests;

import android.content.Context;

import com.pelvenor.laforet.memory.PoisMemory;
import com.pelvenor.laforet.model.PoiModel;
import com.pelvenor.laforet.model.services.AgenciesParam;
import com.pelvenor.laforet.model.services.AgenciesResult;
import com.pelvenor.laforet.model.services.Poi;
import com.pelvenor.laforet.services.AgenciesService;
import com.pelvenor.utils.memory.MemoryProvider;
import com.pelvenor.utils.model.IModel;
import com.pelvenor.utils.poiitems.requests.abstracts.BookmarksPoisRequest;
import com.pelvenor.utils.poiitems.utils.ApplicationProvider;
import com.pelvenor.utils.services.AbstractRESTService;
import com.pelvenor.utils.services.ServiceProvider;
import com.pelvenor.utils.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BookmarkPoisRequest extends BookmarksPoisRequest<AgenciesParam, AgenciesResult, Poi> {

	public BookmarkPoisRequest(Context pContext, Integer pMenuIndex) {
		super(pContext, pMenuIndex);
	}

	@Override
	protected AgenciesParam buildParams(int pMenuIndex) {
		// Agency bookmark ids come from MEMORY_BOOKMARKS_POI, separate from the ad bookmarks in
		// MEMORY_BOOKMARKS_ITEM. A different memory type there fails the cast.
		List<Integer> lIds = ((PoisMemory)MemoryProvider.getInstance().getService(context, ApplicationProvider.getInstance().getMemory(MEMORY_BOOKMARKS_POI))).getData().getBookmarks();
		AgenciesParam lParam = new AgenciesParam();
		lParam.setS(4);
		// Utils.buildStringIdList joins the ids into the single id string the service receives.
		lParam.setId(Utils.buildStringIdList(lIds));
		return lParam;
	}
	
	@Override
	protected List<IModel<Poi>> getItemList(AgenciesResult pResult) {
		List<IModel<Poi>> lList = new ArrayList<IModel<Poi>>();
		
		for(Poi lPoi : pResult.getData().getPois()) {
			// Type 1 is the same type the text and proximity searches give their result rows, but
			// no header or foot entries are added around the rows here.
			lList.add(new PoiModel(lPoi, 1));
		}
		return lList;
	}

	@Override
	protected AbstractRESTService<AgenciesParam, AgenciesResult> getService() {
		return ServiceProvider.getInstance().getService(context, AgenciesService.class);
	}
}
