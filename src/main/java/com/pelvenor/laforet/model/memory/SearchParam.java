/*
 * Describes one saved search: the AdsParam that identifies it, display texts, counts, a user-given
 * name, a notifications flag and an id, each instance field a plain value with its own getter and
 * setter. SearchesMemory matches saved searches by comparing getParam with equals. NameDialog
 * prefills its field from getSearchName, and NotificationsDialog prefills its checkbox from
 * isNotifications, then writes both name and flag back before saving.
 */
package com.pelvenor.laforet.model.memory;

import android.os.Parcelable;

import com.pelvenor.laforet.model.services.AdsParam;
import com.pelvenor.utils.poiitems.model.AbstractMemorySearchModel;

public class SearchParam extends AbstractMemorySearchModel {

	// *************************
	// ********* Data **********
	// *************************

	public static Parcelable.Creator<SearchParam> CREATOR = buildCreator(SearchParam.class);
	/**
	 * Identity of the search: SearchesMemory treats two SearchParam objects with equal param as
	 * the same saved search, so changing param after saving makes a later save append instead of
	 * replace.
	 */
	private AdsParam param;
	private String localisationText;
	private String referenceText;
	private String agencyName;
	private int count;
	private String searchName;
	private boolean notifications;
	private Integer searchId;
	private int newCount;

	// *************************
	// ******* Getters *********
	// *************************

	public String getAgencyName() {
		return agencyName;
	}

	public int getCount() {
		return count;
	}

	public String getLocalisationText() {
		return localisationText;
	}

	public int getNewCount() {
		return newCount;
	}

	public AdsParam getParam() {
		return param;
	}

	public String getReferenceText() {
		return referenceText;
	}

	public Integer getSearchId() {
		return searchId;
	}

	public String getSearchName() {
		return searchName;
	}

	public boolean isNotifications() {
		return notifications;
	}

	// *************************
	// ******* Setters *********
	// *************************

	public void setAgencyName(String agencyName) {
		this.agencyName = agencyName;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setLocalisationText(String localisationText) {
		this.localisationText = localisationText;
	}

	public void setNewCount(int newCount) {
		this.newCount = newCount;
	}

	public void setNotifications(boolean notifications) {
		this.notifications = notifications;
	}

	public void setParam(AdsParam pParam) {
		this.param = pParam;
	}

	public void setReferenceText(String referenceText) {
		this.referenceText = referenceText;
	}

	public void setSearchId(Integer searchId) {
		this.searchId = searchId;
	}

	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}

}
