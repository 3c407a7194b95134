/*
 * Wraps one SearchParam and an int type as a list entry, storing both locally as well as passing
 * them to the base class. getData and getSearch return the same stored search, and setSearch and
 * setType change only the local fields that those getters read.
 */
package com.pelvenor.laforet.model;

import android.os.Parcelable;

import com.pelvenor.laforet.model.memory.SearchParam;
import com.pelvenor.utils.poiitems.model.AbstractSearchModel;

public class SearchModel extends AbstractSearchModel<SearchParam> {

	// *************************
	// ********* Data **********
	// *************************

	private SearchParam search;
	private int type;
	/**
	 * Creator that Android looks up by the name CREATOR.
	 */
	public static Parcelable.Creator<SearchModel> CREATOR = buildCreator(SearchModel.class);

	// *************************
	// ****** Constructors *****
	// *************************

	public SearchModel(SearchParam pSearch, int pType) {
		super(pSearch, pType);
		this.search = pSearch;
		this.type = pType;
	}

	// *************************
	// ****** Overriden ********
	// *************************

	@Override
	public SearchParam getData() {
		return search;
	}

	@Override
	public SearchParam getSearch() {
		return search;
	}

	@Override
	public int getType() {
		return type;
	}

	// *************************
	// ******* Setters *********
	// *************************

	public void setSearch(SearchParam search) {
		this.search = search;
	}

	public void setType(int type) {
		this.type = type;
	}

}
