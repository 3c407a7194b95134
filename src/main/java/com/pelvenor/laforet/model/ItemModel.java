/*
 * Wraps one ad and an int type as a list entry, keeping both in its own fields as well as passing
 * them to the base class. Two optional strings, legal and exclu, are set only after construction.
 * getData and getItem both return the stored ad, and every setter changes only the local fields,
 * so later reads come from them.
 */
package com.pelvenor.laforet.model;

import android.os.Parcelable;

import com.pelvenor.laforet.model.services.AdsResult;
import com.pelvenor.utils.poiitems.model.AbstractItemModel;

public class ItemModel extends AbstractItemModel<AdsResult.Ad> {

	// *************************
	// ********* Data **********
	// *************************

	private AdsResult.Ad item;
	private int type;
	/**
	 * Parcelable creator built by the base helper for this class; Android looks it up by the name
	 * CREATOR when unparcelling.
	 */
	public static Parcelable.Creator<ItemModel> CREATOR = buildCreator(ItemModel.class);
	private String legal;

	private String exclu;

	// *************************
	// ****** Constructors *****
	// *************************

	public ItemModel(AdsResult.Ad pItem, int pType) {
		super(pItem, pType);
		this.item = pItem;
		this.type = pType;
	}

	// *************************
	// ****** Overriden ********
	// *************************

	@Override
	public AdsResult.Ad getData() {
		return item;
	}

	@Override
	public AdsResult.Ad getItem() {
		return item;
	}

	@Override
	public int getType() {
		return type;
	}

	// *************************
	// ******* Getters *********
	// *************************

	public String getExclu() {
		return exclu;
	}

	public String getLegal() {
		return legal;
	}

	// *************************
	// ******* Setters *********
	// *************************

	public void setExclu(String exclu) {
		this.exclu = exclu;
	}

	public void setItem(AdsResult.Ad item) {
		this.item = item;
	}

	public void setLegal(String legal) {
		this.legal = legal;
	}

	public void setType(int type) {
		this.type = type;
	}

}
