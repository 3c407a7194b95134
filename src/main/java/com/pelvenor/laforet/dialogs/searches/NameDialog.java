/*
 * First step of saving a search: it shows a text field prefilled with the search's current name,
 * and its button opens the notifications step with the typed text before dismissing itself. The
 * name is not written into the SearchParam here, so backing out of the next step leaves the
 * search's name unchanged. NotificationsDialog stores the name only when its own step is
 * confirmed.
 */
package com.pelvenor.laforet.dialogs.searches;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.pelvenor.laforet.R;
import com.pelvenor.laforet.model.memory.SearchParam;
import com.pelvenor.utils.poiitems.dialogs.abstracts.AbstractConsecutiveDialog;

public class NameDialog extends AbstractConsecutiveDialog {
	
	private SearchParam param;
	
	public NameDialog(Activity pActivity, SearchParam pParam) {
		super(pActivity);
		this.param = pParam;
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_name;
	}
	
	@Override
	protected void configureDialog() {
		super.configureDialog();
		final EditText lEdit = (EditText) findViewById(R.id.dialog_name_edit);
		lEdit.setText(param.getSearchName());
		findViewById(R.id.dialog_name_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				nextStep();
			}
		});
	}
	
	@Override
	protected void nextStep() {
		EditText lEdit = ((EditText) findViewById(R.id.dialog_name_edit));
		// The text is read when the button is pressed, so edits made after configureDialog are
		// included.
		NotificationsDialog lNextDialog = new NotificationsDialog(getActivity(), param, lEdit.getText().toString());
		lNextDialog.build();
		this.dismiss();
	}

}
