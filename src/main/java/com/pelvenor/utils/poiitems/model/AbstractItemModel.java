package com.pelvenor.utils.poiitems.model;

import android.os.Parcelable;

import com.pelvenor.utils.model.AbstractData;
import com.pelvenor.utils.model.IModel;

public abstract class AbstractItemModel<I extends AbstractData> extends AbstractData implements IModel<I> {

	@SuppressWarnings("unchecked")
	public static Parcelable.Creator<AbstractItemModel> CREATOR = buildCreator(AbstractItemModel.class);

	/**
	 * Four row kinds, numbered 0 to 3.
	 */
	public static final int		TYPE_HEADER	= 0;
	public static final int		TYPE_ITEM   = 1;
	public static final int		TYPE_FOOTER	= 2;
	public static final int		TYPE_NEXT   = 3;

	public AbstractItemModel(I pItem, int pType) {
    }
	
	public abstract I getItem();
}
