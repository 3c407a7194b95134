/*
 * Holds a list of Integer bookmark ids for the shared bookmark memories. The field has no
 * initializer, so the list is whatever setBookmarks last supplied.
 */
package com.pelvenor.laforet.model.memory;

import com.pelvenor.utils.poiitems.model.BookmarkList;

import java.util.ArrayList;

public class BookmarkIds extends BookmarkList<Integer> {

	private ArrayList<Integer> bookmarks;

	@Override
	public ArrayList<Integer> getBookmarks() {
		return bookmarks;
	}

	@Override
	public void setBookmarks(ArrayList<Integer> bookmarks) {
		this.bookmarks = bookmarks;
	}

}
