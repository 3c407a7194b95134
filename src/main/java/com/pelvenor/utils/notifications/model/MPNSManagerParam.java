package com.pelvenor.utils.notifications.model;

import android.os.Parcelable;

import com.pelvenor.utils.model.AbstractData;

/**
 * Binding request sent to the push manager server: the C2DM registration id (token) and a JSON
 * object of custom data.
 */
public class MPNSManagerParam extends AbstractData {

	public static Parcelable.Creator<MPNSManagerParam> CREATOR = buildCreator(MPNSManagerParam.class);

	private String token;

	private String customdata;

	public String getToken() {
		return token;
	}

	public String getCustomdata() {
		return customdata;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setCustomdata(String customdata) {
		this.customdata = customdata;
	}

}
