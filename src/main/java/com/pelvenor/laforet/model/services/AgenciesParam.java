package com.pelvenor.laforet.model.services;

import android.os.Parcelable;

import com.pelvenor.utils.model.AbstractData;

/**
 * Request of the agencies service. s selects the search: 0 by text (v), 1 for the map and 2 near
 * a position (lat, lon), 4 by ids (id). Unset coordinates stay null and are not sent.
 */
public class AgenciesParam extends AbstractData {

	/**
	 * Creator
	 */
	public static Parcelable.Creator<AgenciesParam> CREATOR = buildCreator(AgenciesParam.class);

	private int s;
	private String v;
	private Double lat;
	private Double lon;
	private String id;

	/**
	 * default constructor for json deserialization
	 */
	public AgenciesParam() {
	}

	public String getId() {
		return id;
	}

	public Double getLat() {
		return lat;
	}

	public Double getLon() {
		return lon;
	}

	public int getS() {
		return s;
	}

	public String getV() {
		return v;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public void setLon(Double lon) {
		this.lon = lon;
	}

	public void setS(int s) {
		this.s = s;
	}

	public void setV(String v) {
		this.v = v;
	}

}
