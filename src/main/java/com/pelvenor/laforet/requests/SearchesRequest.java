/*
 * Refreshes the ad counts of saved searches. manageSearches goes through each SearchParam, builds
 * a count query from a copy of its AdsParam, posts it with AdsService, and links the answer back
 * into a SearchModel. The requests run one after another in the collection's iteration order.
 */
package com.pelvenor.laforet.requests;

import android.content.Context;

import com.pelvenor.laforet.model.SearchModel;
import com.pelvenor.laforet.model.memory.SearchParam;
import com.pelvenor.laforet.model.services.AdsParam;
import com.pelvenor.laforet.model.services.AdsResult;
import com.pelvenor.laforet.services.AdsService;
import com.pelvenor.utils.services.ServiceProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SearchesRequest extends com.pelvenor.utils.poiitems.requests.abstracts.SearchesRequest<SearchParam, SearchModel> {

	public SearchesRequest(Context pContext) {
		super(pContext);
	}

	protected AdsParam buildGetCountParam(SearchParam pSearch) {
		AdsParam lParam = null;
		// Copying keeps the return type change off the stored search; the cast fails if copy()
		// does not return an AdsParam.
		lParam = (AdsParam) pSearch.getParam().copy();
		lParam.setReturnType(1);
		return lParam;
	}
	
	protected SearchModel linkSearchAndCount(SearchParam pSearch, AdsResult pCountData) {
		SearchModel lModel = new SearchModel(pSearch, SearchModel.TYPE_SEARCH);
		lModel.getSearch().setCount(pCountData.getData().getCount());
		lModel.getSearch().setNewCount(pCountData.getData().getNewCount());
		return lModel;
	}

	@Override
	protected List<SearchModel> manageSearches(Collection<SearchParam> pSearches) {
		List<SearchModel> lReturn = new ArrayList<SearchModel>();
		
		// One failed request stops the loop and fails the whole task, so its error is shown instead
		// of a list missing the searches left to count.
		try {
			for(SearchParam lSearch : pSearches) {
				AdsParam lParam = buildGetCountParam(lSearch);
				// buildGetCountParam never returns null as written, so this only skips a search if
				// an override returns null.
				if(lParam == null) {
					continue;
				}
				AdsResult lResult = ServiceProvider.getInstance().getService(context,AdsService.class).executePostRequest(context, lParam);
				lReturn.add(linkSearchAndCount(lSearch, lResult));
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage(), e);
		}
		
		return lReturn;
	}
}
