package com.pelvenor.utils.bundleUdid;

import android.os.Parcelable;

import com.pelvenor.utils.model.AbstractData;

/**
 * The identifier generated for this installation of the application.
 */
public class BundleUdidData extends AbstractData {

	public static Parcelable.Creator<BundleUdidData> CREATOR = buildCreator(BundleUdidData.class);

	private String udid;

	public String getUdid() {
		return udid;
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}

}
