package com.pelvenor.utils.bundleUdid;

import com.pelvenor.utils.memory.AbstractMemory;

/**
 * Keeps the installation identifier, in the "bundle_udid" preferences.
 */
public class BundleUdidMemory extends AbstractMemory<BundleUdidData> {

	@Override
	protected Class<BundleUdidData> getDataClass() {
		return BundleUdidData.class;
	}

	@Override
	protected String getPrefsName() {
		return "bundle_udid";
	}

}
