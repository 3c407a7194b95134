/*
 * Holds the notes, the custom picture strings and the Integer id for one item. ItemDetailsMemory
 * reads getNotes and getCustomPicures from it to decide whether a model is empty.
 */
package com.pelvenor.laforet.model.memory;

import android.os.Parcelable;

import com.pelvenor.utils.poiitems.model.ItemDetailModel;

import java.util.ArrayList;

public class ItemDetailsModel extends ItemDetailModel<Integer> {

	public static Parcelable.Creator<ItemDetailsModel> CREATOR = buildCreator(ItemDetailsModel.class);
	/**
	 * notes starts as "", as AbstractData's constructor gives every String field, while
	 * customPicures starts as an empty list.
	 */
	private String notes;
	/**
	 * Starts empty, so a new model has no pictures; setCustomPicures swaps in the caller's list,
	 * so later changes to that list show here.
	 */
	private ArrayList<String> customPicures = new ArrayList<String>();
	private Integer id;
	
	@Override
	public ArrayList<String> getCustomPicures() {
		return customPicures;
	}
	
	@Override
	public Integer getId() {
		return id;
	}
	
	@Override
	public String getNotes() {
		return notes;
	}
	
	@Override
	public void setCustomPicures(ArrayList<String> pCustomPicture) {
		this.customPicures = pCustomPicture;
	}
	
	@Override
	public void setId(Integer pId) {
		this.id = pId;
	}
	
	@Override
	public void setNotes(String pNotes) {
		this.notes = pNotes;
	}

}
