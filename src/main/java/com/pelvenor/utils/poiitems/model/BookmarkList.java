/*
 * Abstract holder for a list of bookmarks of type D, with a Parcelable creator; subclasses provide
 * the list storage behind the getter and setter.
 */
package com.pelvenor.utils.poiitems.model;

import android.os.Parcelable;

import com.pelvenor.utils.model.AbstractData;

import java.util.ArrayList;

public abstract class BookmarkList<D> extends AbstractData {

	public static Parcelable.Creator<BookmarkList> CREATOR = buildCreator(BookmarkList.class);
	
	public abstract ArrayList<D> getBookmarks();

	public abstract void setBookmarks(ArrayList<D> bookmarks);
}
