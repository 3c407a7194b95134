/*
 * Holds the saved SearchParam list that SearchesMemory scans and edits in place through
 * getBookmarks. The list is whatever setBookmarks last supplied.
 */
package com.pelvenor.laforet.model.memory;

import com.pelvenor.utils.poiitems.model.BookmarkList;

import java.util.ArrayList;

public class BookmarkSearches extends BookmarkList<SearchParam> {

	private ArrayList<SearchParam> bookmarks;
	
	@Override
	public ArrayList<SearchParam> getBookmarks() {
		return bookmarks;
	}

	@Override
	public void setBookmarks(ArrayList<SearchParam> bookmarks) {
		this.bookmarks = bookmarks;
	}

}
