/*
 * Abstract container for a list of item detail records; the bound on D ties the ID type of every
 * record to this class's ID parameter.
 */
package com.pelvenor.utils.poiitems.model;

import android.os.Parcelable;

import com.pelvenor.utils.model.AbstractData;

import java.util.ArrayList;

public abstract class ItemDetailsMemoryContent<ID, D extends ItemDetailModel<ID>> extends AbstractData {

	public Parcelable.Creator<ItemDetailsMemoryContent> CREATOR = buildCreator(ItemDetailsMemoryContent.class);
	
	public abstract ArrayList<D> getContent();

	public abstract void setContent(ArrayList<D> content);
}
