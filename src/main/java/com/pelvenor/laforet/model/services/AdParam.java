/*
 * Request parameters holding one numeric id, set through setId after the no-argument constructor,
 * plus an output value fixed to "json".
 */
package com.pelvenor.laforet.model.services;

import android.os.Parcelable;

import com.pelvenor.utils.model.AbstractData;

public class AdParam extends AbstractData {

	/** 
	 * Creator 
	 */
	public static Parcelable.Creator<AdParam> CREATOR = buildCreator(AdParam.class);

	private int id;
	/**
	 * Final with an initializer and no setter, so every instance reports "json".
	 */
	private final String output = "json";

	/**
	 * default constructor for json deserialization
	 */
	public AdParam() {
	}

	public int getId() {
		return id;
	}

	public String getOutput() {
		return output;
	}

	public void setId(int id) {
		this.id = id;
	}

}
