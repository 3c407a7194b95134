/*
 * Supplies the shared plus dialog with this app's name, read from the string resources through the
 * dialog's context.
 */
package com.pelvenor.laforet.dialogs;

import android.content.Context;

import com.pelvenor.laforet.R;

public class PlusDialog extends com.pelvenor.utils.poiitems.dialogs.PlusDialog {

	public PlusDialog(Context context) {
		super(context);
	}

	@Override
	protected String getAppName() {
		return getContext().getString(R.string.app_name);
	}

}
