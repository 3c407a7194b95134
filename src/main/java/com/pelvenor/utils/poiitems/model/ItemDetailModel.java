/*
 * Abstract detail record for one item, keyed by a value of type ID and holding a list of custom
 * picture strings and free-text notes; subclasses store all three values.
 */
package com.pelvenor.utils.poiitems.model;

import android.os.Parcelable;

import com.pelvenor.utils.model.AbstractData;

import java.util.ArrayList;

public abstract class ItemDetailModel<ID> extends AbstractData {

	public static Parcelable.Creator<ItemDetailModel> CREATOR = buildCreator(ItemDetailModel.class);
	
	public abstract ID getId();

	public abstract ArrayList<String> getCustomPicures();

	public abstract String getNotes();

	public abstract void setId(ID id);

	public abstract void setCustomPicures(ArrayList<String> customPicures);

	public abstract void setNotes(String notes);
}
