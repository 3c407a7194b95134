/*
 * Wraps one Poi and an int type as a list entry, storing both locally as well as passing them to
 * the base class, plus an optional legal string set after construction. getData and getPoi return
 * the same stored Poi, and setPoi and setType change only the local fields that those getters
 * read.
 */
package com.pelvenor.laforet.model;

import android.os.Parcelable;

import com.pelvenor.laforet.model.services.Poi;
import com.pelvenor.utils.model.poisearch.AbstractPoiModel;

public class PoiModel extends AbstractPoiModel<Poi> {

	// *************************
	// ********* Data **********
	// *************************

	private Poi poi;
	private int type;
	private String legal;
	/**
	 * Creator that Android looks up by the name CREATOR when unparcelling.
	 */
	public static Parcelable.Creator<PoiModel> CREATOR = buildCreator(PoiModel.class);

	// *************************
	// ****** Constructors *****
	// *************************

	public PoiModel(Poi pPoi, int pType) {
		super(pPoi, pType);
		this.poi = pPoi;
		this.type = pType;
	}

	// *************************
	// ****** Overriden ********
	// *************************

	@Override
	public Poi getData() {
		return poi;
	}

	@Override
	public Poi getPoi() {
		return poi;
	}

	@Override
	public int getType() {
		return type;
	}

	// *************************
	// ******* Getters *********
	// *************************
	
	public String getLegal() {
		return legal;
	}

	// *************************
	// ******* Setters *********
	// *************************

	public void setLegal(String legal) {
		this.legal = legal;
	}

	public void setPoi(Poi poi) {
		this.poi = poi;
	}

	public void setType(int type) {
		this.type = type;
	}

}
