/*
 * Search criteria for a paged listing request. It has the same filters as AdsCountParam plus a
 * reference, page, page size, sort and sort order. Paging and sorting start from LaforetUtils
 * defaults at construction, so a caller sets them only to change those defaults. The boxed filter
 * fields start null, and output is fixed to "json".
 */
package com.pelvenor.laforet.model.services;

import android.os.Parcelable;

import com.pelvenor.laforet.utils.LaforetUtils;
import com.pelvenor.utils.model.AbstractData;

public class AdsParam extends AbstractData {

	/** 
	 * Creator 
	 */
	public static Parcelable.Creator<AdsParam> CREATOR = buildCreator(AdsParam.class);

	private String id;
	private Double lat;
	private String location;
	private Double lon;
	private Integer maxBudget;
	private Integer maxSurface;
	private Integer minBudget;
	private Integer minSurface;
	private final String output = "json";
	private int mode;
	/**
	 * Field initializers run on construction, so page, page_size, sort and sortOrder hold the
	 * LaforetUtils defaults until their setters replace them.
	 */
	private int page = LaforetUtils.DEFAULT_ITEM_SEARCH_PAGE_INDEX;
	private int page_size = LaforetUtils.DEFAULT_ITEM_SEARCH_PAGE_SIZE;
	/**
	 * String reference, null until setRef is called; AdsCountParam has no such field.
	 */
	private String ref;
	private int returnType;
	private Integer rooms;
	/**
	 * Primitive like mode and returnType, so it reads 0 rather than null when unset.
	 */
	private int s;
	private int sort = LaforetUtils.DEFAULT_ITEM_SEARCH_SORT;
	private int sortOrder = LaforetUtils.DEFAULT_ITEM_SEARCH_SORT_ORDER;
	/**
	 * String here, while AdsCountParam declares types as Integer, so a value set on one cannot be
	 * passed straight to the other.
	 */
	private String types;

	/**
	 * default constructor for json deserialization
	 */
	public AdsParam() {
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

	public int getPage() {
		return page;
	}

	public int getPage_size() {
		return page_size;
	}

	public String getRef() {
		return ref;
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

	public int getSort() {
		return sort;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public String getTypes() {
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

	public void setPage(int page) {
		this.page = page;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	public void setRef(String ref) {
		this.ref = ref;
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

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setTypes(String types) {
		this.types = types;
	}

}
