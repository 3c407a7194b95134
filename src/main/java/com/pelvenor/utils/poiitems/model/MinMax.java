/*
 * Optional integer bounds with a display label, which IMapParam turns into request entries.
 */
package com.pelvenor.utils.poiitems.model;

import android.os.Parcelable;

import com.pelvenor.utils.model.AbstractData;
import com.pelvenor.utils.services.IMapParam;

import java.util.HashMap;
import java.util.Map;

public class MinMax extends AbstractData implements IMapParam {

	public static Parcelable.Creator<MinMax> CREATOR = buildCreator(MinMax.class);
	
	private Integer min;
	private Integer max;
	private String label;

	/**
	 * Builds a new map on each call and leaves out any bound that is null. For example, min 5 with
	 * max null gives only "min" mapped to "5", and two null bounds give an empty map. The label is
	 * never included.
	 */
	@Override
	public Map<String, String> getEntries() {
		Map<String, String> lEntries = new HashMap<String, String>();
		if (min != null) {
			lEntries.put("min", min.toString());
		}
		if (max != null) {
			lEntries.put("max", max.toString());
		}
		return lEntries;
	}

	public String getLabel() {
		return label;
	}

	public Integer getMax() {
		return max;
	}

	public Integer getMin() {
		return min;
	}

	public void setLabel (String label) {
		this.label = label;
	}
	
	public void setMax(Integer max) {
		this.max = max;
	}

	public void setMin(Integer min) {
		this.min = min;
	}
}
