/*
 * Per-item store that maps PoiItemIdDataTemp keys to data objects; putData writes them and getData
 * reads them back.
 */
package com.pelvenor.utils.poiitems.model;

import android.os.Parcelable;

import com.pelvenor.utils.model.AbstractData;

import java.util.HashMap;
import java.util.Map;

public class PoiItemData extends AbstractData {

	private final Map<PoiItemIdDataTemp<?>, AbstractData>	data	= new HashMap<PoiItemData.PoiItemIdDataTemp<?>, AbstractData>();
	
	/**
	 * Key that pairs a data class with an id object; both are fixed at construction.
	 */
	public static class	PoiItemIdDataTemp<P extends AbstractData>
		extends AbstractData {
		
	    public static Parcelable.Creator<PoiItemIdDataTemp> CREATOR = buildCreator(PoiItemIdDataTemp.class);

		public PoiItemIdDataTemp(Class<P> pDataClass, P pDataId) {
			dataClass = pDataClass;
			dataId = pDataId;
		}
		
		private final Class<P>	dataClass;
		private final P			dataId;

		
		
		/**
		 * @return the dataClass
		 */
		public Class<P> getDataClass() {
			return dataClass;
		}
		/**
		 * @return the dataId
		 */
		public P getDataId() {
			return dataId;
		}
	}
	
	/**
	 * Returns null when nothing was stored under pId. Because the cast is unchecked, a wrong R
	 * fails with ClassCastException at the caller's assignment, not here.
	 */
	public <R extends AbstractData> R getData(PoiItemIdDataTemp<?> pId) {
		return (R) data.get(pId);
	}
	
	public <R extends AbstractData> void putData(PoiItemIdDataTemp<? extends AbstractData> pId, R pData) {
		data.put(pId, pData);
	}

}
