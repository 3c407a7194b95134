/*
 * Abstract base for search list rows that wrap a search of type S, with a row kind given by one of
 * the TYPE_ constants.
 */
package com.pelvenor.utils.poiitems.model;

import android.os.Parcelable;

import com.pelvenor.utils.model.AbstractData;
import com.pelvenor.utils.model.IModel;

public abstract class AbstractSearchModel<S extends AbstractData> extends AbstractData implements IModel<S> {

	@SuppressWarnings("unchecked")
	public static Parcelable.Creator<AbstractSearchModel> CREATOR = buildCreator(AbstractSearchModel.class);

	/**
	 * Three row kinds, numbered 0 to 2, for header, search and footer rows.
	 */
	public static final int		TYPE_HEADER	= 0;
	public static final int		TYPE_SEARCH   = 1;
	public static final int		TYPE_FOOTER	= 2;

	public AbstractSearchModel(S pSearch, int pType) {
	}
	
	public abstract S getSearch();
}
