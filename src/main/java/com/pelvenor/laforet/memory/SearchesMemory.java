/*
 * Keeps saved searches in a BookmarkSearches list. Two searches count as the same when their
 * AdsParam objects are equal, both when saving and when checking for a bookmark.
 */
package com.pelvenor.laforet.memory;

import android.content.Context;

import com.pelvenor.laforet.model.memory.BookmarkSearches;
import com.pelvenor.laforet.model.memory.SearchParam;

import java.util.Iterator;

public class SearchesMemory extends com.pelvenor.utils.poiitems.memory.SearchesMemory<SearchParam, BookmarkSearches> {

	// *************************
	// ****** Overriden ********
	// *************************

	public boolean addOrUpdateData(Context pContext, SearchParam pData) {
		SearchParam lSaved = null;
		Iterator<SearchParam> lIt = getData().getBookmarks().iterator();
		// Stops at the first saved search whose param equals the new one; lSaved is reset to null
		// on each miss so the loop goes on.
		while (lSaved == null && lIt.hasNext()) {
			lSaved = lIt.next();
			lSaved = lSaved.getParam().equals(pData.getParam()) ? lSaved : null;
		}
		// With no match the search is appended through the base addData; with a match it is
		// replaced in place and the whole list committed.
		if (lSaved == null) return addData(pContext, pData);
		else {
			int lIndex = getData().getBookmarks().indexOf(lSaved);
			getData().getBookmarks().set(lIndex, pData);
			return commit(pContext);
		}
	}
	
	@Override
	public boolean isBookmarked(SearchParam pData) {
		boolean lBookmarked = false;
		for(SearchParam lSearch : getData().getBookmarks()) {
			// Scans every entry without stopping early, and any single match makes the result
			// true.
			lBookmarked |= lSearch.getParam().equals(pData.getParam());
		}
		return lBookmarked;
	}

	// *************************
	// ******* Getters *********
	// *************************
	
	@Override
	protected Class<BookmarkSearches> getDataClass() {
		return BookmarkSearches.class;
	}

}
