/*
 * Keeps bookmarked items as Integer ids, telling the shared bookmark memory to store them in a
 * BookmarkIds list.
 */
package com.pelvenor.laforet.memory;

import com.pelvenor.laforet.model.memory.BookmarkIds;
import com.pelvenor.utils.poiitems.memory.BookmarksItemMemory;

public class ItemsMemory extends BookmarksItemMemory<Integer, BookmarkIds> {

	@Override
	protected Class<BookmarkIds> getDataClass() {
		return BookmarkIds.class;
	}

}
