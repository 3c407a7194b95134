/*
 * Plain Dialog subclass that only forwards the three standard Dialog constructors. PlusDialog,
 * AbstractConsecutiveDialog and AbstractDialogImage extend it.
 */
package com.pelvenor.utils.poiitems.dialogs.abstracts;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class AbstractPoiItemsDialog extends Dialog {

	public AbstractPoiItemsDialog(final Context context) {
		super(context);
	}

	public AbstractPoiItemsDialog(final Context context, final boolean cancelable, final DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public AbstractPoiItemsDialog(final Context context, final int theme) {
		super(context, theme);
	}

}
