package com.pelvenor.utils.memory;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvenor.utils.model.AbstractData;
import com.pelvenor.utils.model.JSONConverter;

/**
 * Data kept on the device: one object of getDataClass, stored as JSON text in the
 * SharedPreferences named getPrefsName. The stored value is read when MemoryProvider first hands
 * out the memory; a new instance is used when nothing (or nothing readable) is stored. Changes to
 * getData are saved by commit.
 */
public abstract class AbstractMemory<D extends AbstractData> {

	private static final String KEY_DATA = "data";

	private D data;

	protected abstract Class<D> getDataClass();

	protected abstract String getPrefsName();

	public D getData() {
		return data;
	}

	/**
	 * Replaces the data and saves it.
	 */
	public boolean setData(Context pContext, D pData) {
		data = pData;
		return commit(pContext);
	}

	/**
	 * Saves the current data; returns whether it was written.
	 */
	public boolean commit(Context pContext) {
		SharedPreferences.Editor lEditor = pContext.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).edit();
		lEditor.putString(KEY_DATA, JSONConverter.getInstance().encodeData(data).toString());
		return lEditor.commit();
	}

	/**
	 * Called once by MemoryProvider, before the memory is handed out.
	 */
	void load(Context pContext) {
		String lContent = pContext.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).getString(KEY_DATA, null);

		if (lContent != null) {
			try {
				data = JSONConverter.getInstance().decodeString(lContent, getDataClass());
			} catch (Exception pE) {
				pE.printStackTrace();
			}
		}

		if (data == null) {
			data = AbstractData.buildNewInstance(getDataClass());
		}
	}

}
