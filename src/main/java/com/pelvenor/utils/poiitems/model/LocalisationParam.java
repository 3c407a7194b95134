/*
 * Request parameters for LocalisationService: SearchLocalisationRequest sets s to 0 and puts its
 * text in v, and LocalisationProximityRequest sets s to 1 and fills lat and lon.
 */
package com.pelvenor.utils.poiitems.model;

import com.pelvenor.utils.model.AbstractData;

public class LocalisationParam extends AbstractData {

    private final String output;
    private double lat;
    private double lon;
    private String v;
    private int s;

    public LocalisationParam() {
		// Output is set only here and has no setter, so every instance carries the same value.
		output = "json";
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}

	public String getOutput() {
		return output;
	}

	public int getS() {
		return s;
	}

	public String getV() {
		return v;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}
	
	public void setS(int s) {
		this.s = s;
	}

	public void setV(String v) {
		this.v = v;
	}
}
