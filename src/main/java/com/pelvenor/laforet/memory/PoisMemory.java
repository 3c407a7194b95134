/*
 * Gives the shared POI bookmark memory its Integer-keyed container class, the same BookmarkIds
 * type that ItemsMemory uses.
 */
package com.pelvenor.laforet.memory;

import com.pelvenor.laforet.model.memory.BookmarkIds;
import com.pelvenor.utils.poiitems.memory.BookmarksPoiMemory;

/**
 * Memory used to save bookmarks ids.
 */
public class PoisMemory extends BookmarksPoiMemory<Integer, BookmarkIds> {
	
	@Override
	protected Class<BookmarkIds> getDataClass() {
		return BookmarkIds.class;
	}

}
