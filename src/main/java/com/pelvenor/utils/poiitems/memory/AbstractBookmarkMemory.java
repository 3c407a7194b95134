/*
 * Keeps a persisted list of bookmarks, with membership decided by the list's contains, which uses
 * equals. Adding and removing change the list only when needed and commit only after a change.
 */
package com.pelvenor.utils.poiitems.memory;

import android.content.Context;

import com.pelvenor.utils.memory.AbstractMemory;
import com.pelvenor.utils.poiitems.model.BookmarkList;

public abstract class AbstractBookmarkMemory<D, B extends BookmarkList<D>> extends AbstractMemory<B> {

	public boolean addData(final Context pContext, final D pData) {
		// Stays true when the item is already bookmarked, so an existing bookmark counts as
		// success even though nothing is written.
		boolean ok = true;
		if (!this.isBookmarked(pData)) {
			this.getData().getBookmarks().add(pData);
			ok = this.commit(pContext);
		}
		return ok;
	}
	
	public boolean isBookmarked(final D pData) {
		return this.getData().getBookmarks().contains(pData);
	}

	public void removeData(final Context pContext, final D pData) {
		// Only a change to the list triggers a commit, and the commit result is ignored.
		if (this.isBookmarked(pData)) {
			this.getData().getBookmarks().remove(pData);
			this.commit(pContext);
		}
	}

}
