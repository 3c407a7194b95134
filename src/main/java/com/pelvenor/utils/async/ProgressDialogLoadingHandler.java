package com.pelvenor.utils.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.utils.pelvenor.R;

/**
 * Shows a ProgressDialog titled loading_dialog_title, with data_loading as its first message. A
 * dialog needs an activity window, so nothing is shown for another kind of context (the
 * application, for example).
 */
public class ProgressDialogLoadingHandler extends AbstractLoadingHandler {

	private ProgressDialog dialog;

	@Override
	public void showLoading(Context pContext) {
		if (dialog == null && pContext instanceof Activity) {
			dialog = ProgressDialog.show(pContext, pContext.getString(R.string.loading_dialog_title), pContext.getString(R.string.data_loading), true, false);
		}
	}

	@Override
	public void updateLoading(Context pContext, int pMessageId) {
		if (dialog != null) {
			dialog.setMessage(pContext.getString(pMessageId));
		}
	}

	@Override
	public void hideLoading() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}

}
