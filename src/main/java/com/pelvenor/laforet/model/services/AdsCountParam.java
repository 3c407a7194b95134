/*
 * Search criteria for a count request, with output fixed to "json". It covers location or
 * coordinates, budget and surface ranges, rooms, types and a few int switches. The boxed fields
 * can be left null when unset, while mode, returnType and s are primitives that read 0 until set.
 */
package com.pelvenor.laforet.model.services;

import android.os.Parcelable;

import com.pelvenor.utils.model.AbstractData;

public class AdsCountParam extends AbstractData {

	/** 
	 * Creator 
	 */
	public static Parcelable.Creator<AdsCountParam> CREATOR = buildCreator(AdsCountParam.class);

	private String id;
	/**
	 * Double rather than double, so lat and lon can stay null when no coordinates are given.
	 */
	private Double lat;
	private String location;
	private Double lon;
	private Integer maxBudget;
	private Integer maxSurface;
	private Integer minBudget;
	private Integer minSurface;
	/**
	 * Final with an initializer and no setter: every instance reports "json".
	 */
	private final String output = "json";
	/**
	 * Primitive ints, so unlike the boxed fields they are never null and read 0 if never set.
	 */
	private int mode;
	private int returnType;
	private Integer rooms;
	private int s;
	/**
	 * Integer here, whereas AdsParam and SearchSaveParam hold types as a String.
	 */
	private Integer types;

	/**
	 * default constructor for json deserialization
	 */
	public AdsCountParam() {
	}

	public String getId() {
		return id;
	}

	public Double getLat() {
		return lat;
	}

	public String getLocation() {
		return location;
	}

	public Double getLon() {
		return lon;
	}

	public Integer getMaxBudget() {
		return maxBudget;
	}

	public Integer getMaxSurface() {
		return maxSurface;
	}

	public Integer getMinBudget() {
		return minBudget;
	}

	public Integer getMinSurface() {
		return minSurface;
	}

	public int getMode() {
		return mode;
	}

	public String getOutput() {
		return output;
	}

	public int getReturnType() {
		return returnType;
	}

	public Integer getRooms() {
		return rooms;
	}

	public int getS() {
		return s;
	}

	public Integer getTypes() {
		return types;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLat(Double latitude) {
		this.lat = latitude;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setLon(Double lon) {
		this.lon = lon;
	}

	public void setMaxBudget(Integer maxBudget) {
		this.maxBudget = maxBudget;
	}

	public void setMaxSurface(Integer maxSurface) {
		this.maxSurface = maxSurface;
	}

	public void setMinBudget(Integer minBudget) {
		this.minBudget = minBudget;
	}

	public void setMinSurface(Integer minSurface) {
		this.minSurface = minSurface;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setReturnType(int returnType) {
		this.returnType = returnType;
	}

	public void setRooms(Integer rooms) {
		this.rooms = rooms;
	}

	public void setS(int s) {
		this.s = s;
	}

	public void setTypes(Integer types) {
		this.types = types;
	}

}
