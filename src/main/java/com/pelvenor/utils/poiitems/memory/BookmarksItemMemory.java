/*
 * Stores item bookmarks using the preferences name "bookmarks_item".
 */
package com.pelvenor.utils.poiitems.memory;

import com.pelvenor.utils.poiitems.model.BookmarkList;

public abstract class BookmarksItemMemory<D, B extends BookmarkList<D>> extends AbstractBookmarkMemory<D,B> {
	
	@Override
	protected String getPrefsName() {
		return "bookmarks_item";
	}
	
}
