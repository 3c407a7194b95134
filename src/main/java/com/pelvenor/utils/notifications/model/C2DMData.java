package com.pelvenor.utils.notifications.model;

import android.os.Parcelable;

import com.pelvenor.utils.model.AbstractData;

/**
 * Push state of the device: the C2DM registration id (empty until registered), the application
 * versionCode it was obtained with, and the device id given by the push manager server.
 */
public class C2DMData extends AbstractData {

	public static Parcelable.Creator<C2DMData> CREATOR = buildCreator(C2DMData.class);

	private String registrationId;

	private int registeredVersion;

	private String deviceId;

	public String getRegistrationId() {
		return registrationId;
	}

	public int getRegisteredVersion() {
		return registeredVersion;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
	}

	public void setRegisteredVersion(int registeredVersion) {
		this.registeredVersion = registeredVersion;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

}
