/*
 * Holder for a collection of saved search models, with a Parcelable creator.
 */
package com.pelvenor.utils.poiitems.model;

import android.os.Parcelable;

import com.pelvenor.utils.model.AbstractData;

import java.util.Collection;

public class SearchList extends AbstractData {

	public static Parcelable.Creator<SearchList> CREATOR = buildCreator(SearchList.class);
	
	/**
	 * Null until setSearches is called; the getter returns the stored reference.
	 */
	Collection<AbstractMemorySearchModel> searches;
	
	public Collection<AbstractMemorySearchModel> getSearches() {
		return searches;
	}

	public void setSearches (Collection<AbstractMemorySearchModel> searches) {
		this.searches = searches;
	}
}
