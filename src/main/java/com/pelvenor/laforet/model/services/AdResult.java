/*
 * Holds the result for a single listing. It keeps a list of AdAgency pairs, each joining an Ad
 * with a Poi, along with legal text strings and an optional AdsResult.Ad summary attached by
 * setter. The convenience getters getAd and getAgency both read the first pair of the list, so
 * callers that use them need data filled with at least one entry. Each type extends AbstractData
 * and exposes a static CREATOR built by buildCreator for Parcelable use.
 */
package com.pelvenor.laforet.model.services;

import android.os.Parcelable;

import com.pelvenor.utils.model.AbstractData;

import java.util.ArrayList;

public class AdResult extends AbstractData {

	/**
	 * Pairs one listing detail with its Poi; both fields stay null until their setters run.
	 */
	public static class AdAgency extends AbstractData {
		/** 
		 * Creator 
		 */
		public static Parcelable.Creator<AdAgency> CREATOR = buildCreator(AdAgency.class);

		private Ad ad;
		private Poi poi;

		/**
		 * default constructor for json deserialization
		 */
		public AdAgency() {
		}

		public Ad getAd() {
			return ad;
		}

		public Poi getPoi() {
			return poi;
		}

		public void setAd(Ad ad) {
			this.ad = ad;
		}

		public void setPoi(Poi poi) {
			this.poi = poi;
		}
	}

	/**
	 * Detailed listing fields: the Strings stay null and the two ints read 0 when not set.
	 */
	public static class Ad extends AbstractData {
		/** 
		 * Creator 
		 */
		public static Parcelable.Creator<Ad> CREATOR = buildCreator(Ad.class);

		private String desc;
		private String dpe_letter;
		private String dpe_url;
		private int dpe_value;
		private int hide_legal_price;
		private String pics;
		private String picsURL;
		private String th;
		private String thURL;

		/**
		 * default constructor for json deserialization
		 */
		public Ad() {
		}

		public String getDesc() {
			return desc;
		}

		public String getDpe_letter() {
			return dpe_letter;
		}

		public String getDpe_url() {
			return dpe_url;
		}

		public int getDpe_value() {
			return dpe_value;
		}

		public int getHide_legal_price() {
			return hide_legal_price;
		}

		public String getPics() {
			return pics;
		}

		public String getPicsURL() {
			return picsURL;
		}

		public String getTh() {
			return th;
		}

		public String getThURL() {
			return thURL;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public void setDpe_letter(String dpe_letter) {
			this.dpe_letter = dpe_letter;
		}

		public void setDpe_url(String dpe_url) {
			this.dpe_url = dpe_url;
		}

		public void setDpe_value(int dpe_value) {
			this.dpe_value = dpe_value;
		}

		public void setHide_legal_price(int hide_legal_price) {
			this.hide_legal_price = hide_legal_price;
		}

		public void setPics(String pics) {
			this.pics = pics;
		}

		public void setPicsURL(String picsURL) {
			this.picsURL = picsURL;
		}

		public void setTh(String th) {
			this.th = th;
		}

		public void setThURL(String thURL) {
			this.thURL = thURL;
		}
	}

	/** 
	 * Creator 
	 */
	public static Parcelable.Creator<AdResult> CREATOR = buildCreator(AdResult.class);

	private String agenciesLegal;
	/**
	 * Only index 0 is read by getAd and getAgency; any further entries are kept but not used by
	 * this class.
	 */
	private ArrayList<AdAgency> data;
	private String exclu;
	private String legal;

	/**
	 * Not filled from data; only setAdsResultAd writes it, so it stays null until a caller
	 * attaches one.
	 */
	private AdsResult.Ad adsResultAd;

	/**
	 * default constructor for json deserialization
	 */
	public AdResult() {
	}

	/**
	 * Throws NullPointerException if data is null and IndexOutOfBoundsException if it is empty. It
	 * returns null if the first pair has no Ad.
	 */
	public Ad getAd() {
		return getData().get(0).getAd();
	}

	public AdsResult.Ad getAdsResultAd() {
		return adsResultAd;
	}

	public String getAgenciesLegal() {
		return agenciesLegal;
	}

	/**
	 * Follows the same first-entry rule as getAd, but returns that entry's Poi instead of its Ad.
	 */
	public Poi getAgency() {
		return getData().get(0).getPoi();
	}

	public ArrayList<AdAgency> getData() {
		return data;
	}

	public String getExclu() {
		return exclu;
	}

	public String getLegal() {
		return legal;
	}

	public void setAdsResultAd(AdsResult.Ad adsResultAds) {
		this.adsResultAd = adsResultAds;
	}

	public void setAgenciesLegal(String agenciesLegal) {
		this.agenciesLegal = agenciesLegal;
	}

	public void setData(ArrayList<AdAgency> data) {
		this.data = data;
	}

	public void setExclu(String exclu) {
		this.exclu = exclu;
	}

	public void setLegal(String legal) {
		this.legal = legal;
	}

}
