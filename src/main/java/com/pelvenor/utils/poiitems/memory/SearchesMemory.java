/*
 * Stores saved searches using the preferences name "searches", with the search models kept as
 * bookmarks.
 */
package com.pelvenor.utils.poiitems.memory;

import android.content.Context;

import com.pelvenor.utils.poiitems.model.AbstractMemorySearchModel;
import com.pelvenor.utils.poiitems.model.BookmarkList;

public abstract class SearchesMemory <D extends AbstractMemorySearchModel, B extends BookmarkList<D>> extends AbstractBookmarkMemory<D, B> {

	@Override
	protected String getPrefsName() {
		return "searches";
	}
	
	/**
	 * Appends the search only when an equal one is not already present, and commits only after an
	 * append. Returns the commit result, or true when nothing was added.
	 */
	@Override
	public boolean addData(final Context pContext, final D pData) {
		boolean ok = true;
		if (!this.isBookmarked(pData)) {
			this.getData().getBookmarks().add(pData);
			ok = this.commit(pContext);
		}
		return ok;
	}
	
}
