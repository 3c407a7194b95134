/*
 * Holds a list of Poi agencies with one shared legal text string, wrapped in a nested Data object
 * that the outer result exposes through getData and setData.
 */
package com.pelvenor.laforet.model.services;

import android.os.Parcelable;

import com.pelvenor.utils.model.AbstractData;

import java.util.ArrayList;

public class AgenciesResult extends AbstractData {

	public static class Data extends AbstractData {
		/** 
		 * Creator 
		 */
		public static Parcelable.Creator<Data> CREATOR = buildCreator(Data.class);

		private String agenciesLegal;
		/**
		 * Null until setPois is called; the list is stored and returned as the same reference, not
		 * copied.
		 */
		private ArrayList<Poi> pois;

		/**
		 * default constructor for json deserialization
		 */
		public Data() {
		}

		public String getAgenciesLegal() {
			return agenciesLegal;
		}

		public ArrayList<Poi> getPois() {
			return pois;
		}

		public void setAgenciesLegal(String agenciesLegal) {
			this.agenciesLegal = agenciesLegal;
		}

		public void setPois(ArrayList<Poi> pois) {
			this.pois = pois;
		}
	}

	/** 
	 * Creator 
	 */
	public static Parcelable.Creator<AgenciesResult> CREATOR = buildCreator(AgenciesResult.class);

	private Data data;

	/**
	 * default constructor for json deserialization
	 */
	public AgenciesResult() {
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}
}
