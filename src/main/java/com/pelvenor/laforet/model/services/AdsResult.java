/*
 * Holds the result of a listing search: a Data object with a list of summary Ad entries, total and
 * new counts, and legal text strings. Data overrides the key conversion pair of AbstractData so
 * that the field newCount is paired with the key "new". Java reserves that word, so it cannot be a
 * field name; every other name goes to the superclass unchanged. The nested Ad summary is also the
 * type that AdResult can carry alongside a detailed listing.
 */
package com.pelvenor.laforet.model.services;

import android.os.Parcelable;

import com.pelvenor.utils.model.AbstractData;

import java.util.ArrayList;

public class AdsResult extends AbstractData {

	/**
	 * Summary entry for one listing in a search list. The int fields read 0 when absent and the
	 * String fields stay null.
	 */
	public static class Ad extends AbstractData {
		/** 
		 * Creator 
		 */
		public static Parcelable.Creator<Ad> CREATOR = buildCreator(Ad.class);

		private int id;
		private int poi_id;
		private String type;
		private String location;
		/**
		 * Price is kept as a String, so it is neither parsed nor checked as a number here.
		 */
		private String price;
		private String detail;
		private String th;
		private String thURL;
		private int pic_count;
		private int mode;
		private String ref;
		private int hide_legal_price;
		private int exclusive;
		private int oplaforet;

		/**
		 * default constructor for json deserialization
		 */
		public Ad() {
		}

		public String getDetail() {
			return detail;
		}

		public int getExclusive() {
			return exclusive;
		}

		public int getHide_legal_price() {
			return hide_legal_price;
		}

		public int getId() {
			return id;
		}

		public int getOplaforet() {
			return oplaforet;
		}

		public String getLocation() {
			return location;
		}

		public int getMode() {
			return mode;
		}

		public int getPic_count() {
			return pic_count;
		}

		public int getPoi_id() {
			return poi_id;
		}

		public String getPrice() {
			return price;
		}

		public String getRef() {
			return ref;
		}

		public String getTh() {
			return th;
		}

		public String getThURL() {
			return thURL;
		}

		public String getType() {
			return type;
		}

		public void setDetail(String detail) {
			this.detail = detail;
		}

		public void setExclusive(int exclusive) {
			this.exclusive = exclusive;
		}

		public void setHide_legal_price(int hide_legal_price) {
			this.hide_legal_price = hide_legal_price;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setLocation(String location) {
			this.location = location;
		}

		public void setMode(int mode) {
			this.mode = mode;
		}

		public void setPic_count(int pic_count) {
			this.pic_count = pic_count;
		}

		public void setPoi_id(int poi_id) {
			this.poi_id = poi_id;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setRef(String ref) {
			this.ref = ref;
		}

		public void setTh(String th) {
			this.th = th;
		}

		public void setThURL(String thURL) {
			this.thURL = thURL;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setOplaforet(int oplaforet) {
			this.oplaforet = oplaforet;
		}
	}

	public static class Data extends AbstractData {
		/** 
		 * Creator 
		 */
		public static Parcelable.Creator<Data> CREATOR = buildCreator(Data.class);

		private ArrayList<Ad> ads;
		private String agenciesLegal;
		/**
		 * Boxed Integer, so count and newCount may be null, and callers that unbox them into int
		 * must check first.
		 */
		private Integer count;
		private String exclu;
		private String legal;
		private Integer newCount;

		/**
		 * default constructor for json deserialization
		 */
		public Data() {
		}

		/**
		 * Returns "new" only for the field newCount; every other field name goes to the superclass
		 * conversion.
		 */
		@Override
		public String convertFieldNameToKey(String pFieldName) {
			if ("newCount".equals(pFieldName)) {
				return "new";
			}
			return super.convertFieldNameToKey(pFieldName);
		}

		/**
		 * Inverse of convertFieldNameToKey: the key "new" maps back to newCount and any other key
		 * goes to the superclass. Changing one override without the other would break the round
		 * trip between field and key.
		 */
		@Override
		public String convertKeyToFieldName(String pKey) {
			if ("new".equals(pKey)) {
				return "newCount";
			}
			return super.convertKeyToFieldName(pKey);
		}

		public ArrayList<Ad> getAds() {
			return ads;
		}

		public String getAgenciesLegal() {
			return agenciesLegal;
		}

		public Integer getCount() {
			return count;
		}

		public String getExclu() {
			return exclu;
		}

		public String getLegal() {
			return legal;
		}

		public Integer getNewCount() {
			return newCount;
		}

		public void setAds(ArrayList<Ad> ads) {
			this.ads = ads;
		}

		public void setAgenciesLegal(String agenciesLegal) {
			this.agenciesLegal = agenciesLegal;
		}

		public void setCount(Integer count) {
			this.count = count;
		}

		public void setExclu(String exclu) {
			this.exclu = exclu;
		}

		public void setLegal(String legal) {
			this.legal = legal;
		}

		public void setNewCount(Integer newCount) {
			this.newCount = newCount;
		}
	}

	/** 
	 * Creator 
	 */
	public static Parcelable.Creator<AdsResult> CREATOR = buildCreator(AdsResult.class);

	/**
	 * Null until setData is called; getData returns it as is.
	 */
	private Data data;

	/**
	 * default constructor for json deserialization
	 */
	public AdsResult() {
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

}
