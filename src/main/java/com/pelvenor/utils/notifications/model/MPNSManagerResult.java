package com.pelvenor.utils.notifications.model;

import android.os.Parcelable;

import com.pelvenor.utils.model.AbstractData;

/**
 * Answer of the push manager server, {"data":{"device_id":"..."}}.
 */
public class MPNSManagerResult extends AbstractData {

	public static Parcelable.Creator<MPNSManagerResult> CREATOR = buildCreator(MPNSManagerResult.class);

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * The device id the server gave to this device.
	 */
	public static class Data extends AbstractData {

		public static Parcelable.Creator<Data> CREATOR = buildCreator(Data.class);

		private String device_id;

		public String getDevice_id() {
			return device_id;
		}

		public void setDevice_id(String device_id) {
			this.device_id = device_id;
		}

	}

}
