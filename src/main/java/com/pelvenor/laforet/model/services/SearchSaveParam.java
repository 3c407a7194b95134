/*
 * Criteria for saving a search: location, budget, surface, rooms and types filters, plus mode, a
 * push setting and a searchId. Unlike the request parameter types, it has no output field. Its
 * boxed fields, including searchId, stay null until set.
 */
package com.pelvenor.laforet.model.services;

import android.os.Parcelable;

import com.pelvenor.utils.model.AbstractData;

public class SearchSaveParam extends AbstractData {

	/**
	 * default constructor for json deserialization
	 */
	public SearchSaveParam() {
	}

	/**
	 * Creator
	 */
	public static Parcelable.Creator<SearchSaveParam> CREATOR = buildCreator(SearchSaveParam.class);

	private String location;
	private Integer maxBudget;
	private Integer maxSurface;
	private Integer minBudget;
	private Integer minSurface;
	private int mode;
	/**
	 * Primitive, so push reads 0 rather than null when never set, the same as mode.
	 */
	private int push;
	private Integer rooms;
	/**
	 * Integer so it can be null, for example before any id has been assigned.
	 */
	private Integer searchId;
	/**
	 * String, matching AdsParam rather than the Integer types of AdsCountParam.
	 */
	private String types;

	public String getLocation() {
		return location;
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

	public int getPush() {
		return push;
	}

	public Integer getRooms() {
		return rooms;
	}

	public Integer getSearchId() {
		return searchId;
	}

	public String getTypes() {
		return types;
	}

	public void setLocation(String locations) {
		this.location = locations;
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

	public void setPush(int push) {
		this.push = push;
	}

	public void setRooms(Integer rooms) {
		this.rooms = rooms;
	}

	public void setSearchId(Integer searchId) {
		this.searchId = searchId;
	}

	public void setTypes(String types) {
		this.types = types;
	}

}
