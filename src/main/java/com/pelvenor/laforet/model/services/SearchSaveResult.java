package com.pelvenor.laforet.model.services;

import android.os.Parcelable;

import com.pelvenor.utils.model.AbstractData;

/**
 * Answer of the search save service.
 */
public class SearchSaveResult extends AbstractData {

	/**
	 * code 0 means the search was saved (or removed) under id; any other code comes with an error
	 * message to show.
	 */
	public static class Data extends AbstractData {
		/**
		 * Creator
		 */
		public static Parcelable.Creator<Data> CREATOR = buildCreator(Data.class);

		private int code;
		private Integer id;
		private String error;

		/**
		 * default constructor for json deserialization
		 */
		public Data() {
		}

		public int getCode() {
			return code;
		}

		public String getError() {
			return error;
		}

		public Integer getId() {
			return id;
		}

		public void setCode(int code) {
			this.code = code;
		}

		public void setError(String error) {
			this.error = error;
		}

		public void setId(Integer id) {
			this.id = id;
		}
	}

	/**
	 * Creator
	 */
	public static Parcelable.Creator<SearchSaveResult> CREATOR = buildCreator(SearchSaveResult.class);

	private Data data;

	/**
	 * default constructor for json deserialization
	 */
	public SearchSaveResult() {
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

}
