package com.pelvenor.laforet.model.services;

import android.os.Parcelable;

import com.pelvenor.utils.model.AbstractData;

/**
 * An agency, as the agencies and ad services send it. pic is the photo shown on an ad (a file name
 * or a full address), picture the full address of the photo shown on the agency screen and in
 * lists; lat and lon are in degrees.
 */
public class Poi extends AbstractData {

	/**
	 * Creator
	 */
	public static Parcelable.Creator<Poi> CREATOR = buildCreator(Poi.class);

	private int id;
	private String text;
	private String adr1;
	private String postal;
	private String city;
	private String phone;
	private String fax;
	private String email;
	private String hour;
	private String legal;
	private String pic;
	private String picture;
	private double lat;
	private double lon;

	/**
	 * default constructor for json deserialization
	 */
	public Poi() {
	}

	public String getAdr1() {
		return adr1;
	}

	public String getCity() {
		return city;
	}

	public String getEmail() {
		return email;
	}

	public String getFax() {
		return fax;
	}

	public String getHour() {
		return hour;
	}

	public int getId() {
		return id;
	}

	public double getLat() {
		return lat;
	}

	public String getLegal() {
		return legal;
	}

	public double getLon() {
		return lon;
	}

	public String getPhone() {
		return phone;
	}

	public String getPic() {
		return pic;
	}

	public String getPicture() {
		return picture;
	}

	public String getPostal() {
		return postal;
	}

	public String getText() {
		return text;
	}

	public void setAdr1(String adr1) {
		this.adr1 = adr1;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLegal(String legal) {
		this.legal = legal;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setPostal(String postal) {
		this.postal = postal;
	}

	public void setText(String text) {
		this.text = text;
	}

}
