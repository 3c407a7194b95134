package com.pelvenor.utils.poiitems.model;

import android.os.Parcelable;

import com.pelvenor.utils.model.AbstractData;

import java.util.ArrayList;

/**
 * Answer of LocalisationService: the localisations matching a text or a position.
 */
public class LocalisationResult extends AbstractData {

	/**
	 * One localisation, shown and sent by its text.
	 */
	public static class Loc extends AbstractData {
		/**
		 * Creator
		 */
		public static Parcelable.Creator<Loc> CREATOR = buildCreator(Loc.class);

		private String text;

		/**
		 * default constructor for json deserialization
		 */
		public Loc() {
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}
	}

	/**
	 * Holds the list of localisations.
	 */
	public static class Data extends AbstractData {
		/**
		 * Creator
		 */
		public static Parcelable.Creator<Data> CREATOR = buildCreator(Data.class);

		private ArrayList<Loc> locs;

		/**
		 * default constructor for json deserialization
		 */
		public Data() {
		}

		public ArrayList<Loc> getLocs() {
			return locs;
		}

		public void setLocs(ArrayList<Loc> locs) {
			this.locs = locs;
		}
	}

	/**
	 * Creator
	 */
	public static Parcelable.Creator<LocalisationResult> CREATOR = buildCreator(LocalisationResult.class);

	private Data data;

	/**
	 * default constructor for json deserialization
	 */
	public LocalisationResult() {
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

}
