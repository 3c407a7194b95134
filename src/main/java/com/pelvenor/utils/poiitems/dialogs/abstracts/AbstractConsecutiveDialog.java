/*
 * Base for a full-screen translucent dialog that is owned by an Activity. build() sets the layout
 * chosen by the subclass, runs the configureDialog hook, and then shows the dialog itself.
 * Subclasses define the step that follows through nextStep.
 */
package com.pelvenor.utils.poiitems.dialogs.abstracts;

import android.app.Activity;

public abstract class AbstractConsecutiveDialog extends AbstractPoiItemsDialog {

	private final Activity activity;

	public AbstractConsecutiveDialog(final Activity pActivity) {
		super(pActivity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.activity = pActivity;
	}
	
	public Activity getActivity() {
		return this.activity;
	}

	public void build() {
		this.setContentView(getLayoutId());
		// Runs after setContentView so that the hook can look up views, and before show().
		this.configureDialog();
		this.show();
	}

	public abstract int getLayoutId();
	
	protected void configureDialog() {
		
	}
	
	protected abstract void nextStep();
	
}
