package com.pelvenor.utils.notifications.memory;

import com.pelvenor.utils.memory.AbstractMemory;
import com.pelvenor.utils.notifications.model.C2DMData;

/**
 * Keeps the push state of the device, in the "c2dm" preferences.
 */
public class C2DMMemory extends AbstractMemory<C2DMData> {

	@Override
	protected Class<C2DMData> getDataClass() {
		return C2DMData.class;
	}

	@Override
	protected String getPrefsName() {
		return "c2dm";
	}

}
