/*
 * Shows a full-window information panel and turns taps on it into actions. A tap on the background
 * dismisses the panel, the logo opens a web page, the mail button starts an email, and the phone
 * button starts a call. Each of the three contact actions first records an analytics event in the
 * "pelvenor-contact" category, with the action name "web", "mail" or "phone". Subclasses provide
 * the application name used in the email subject.
 */
package com.pelvenor.utils.poiitems.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;

import com.pelvenor.utils.googleanalytics.GoogleAnalytics;
import com.pelvenor.utils.poiitems.R;
import com.pelvenor.utils.poiitems.dialogs.abstracts.AbstractPoiItemsDialog;
import com.pelvenor.utils.utils.Utils;

public abstract class PlusDialog extends AbstractPoiItemsDialog {

	public PlusDialog(Context pContext) {
		super(pContext);
	}

	/**
	 * Must run before the dialog is shown, since it sets the window feature and the content view.
	 */
	public void build() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.inc_informations_white);
        // A tap anywhere on the main view that is not handled by a child view closes the panel.
        this.findViewById(R.id.inc_informations_white_view_main).setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				PlusDialog.this.dismiss();
			}
		});
        this.findViewById(R.id.inc_informations_image_logo).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(final View v) {
				PlusDialog.this.handlePelvenorLogo();
			}
		});
        this.findViewById(R.id.inc_informations_btn_mail).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				PlusDialog.this.handlePelvenorMail();
			}
		});
        this.findViewById(R.id.inc_informations_btn_phone).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				PlusDialog.this.handlePelvenorPhone();
			}
		});
	}

	protected void handlePelvenorLogo() {
		// The event is recorded before the browser intent is started.
		GoogleAnalytics.getInstance().trackEvent(this.getContext(), "pelvenor-contact",  "web", "", 0);
		final Uri uriUrl = Uri.parse("http://m.vendor.example/");
		final Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl);
		this.getContext().startActivity(intent);
	}
	
	protected void handlePelvenorMail() {
		GoogleAnalytics.getInstance().trackEvent(this.getContext(), "pelvenor-contact",  "mail", "", 0);
		// The subject comes from a string resource formatted with getAppName(), and the body is
		// empty.
		Utils.sendEmail(this.getContext(), new String[] {this.getContext().getString(R.string.mail_pelvenor)}, this.getContext().getString(R.string.mail_pelvenor_title, this.getAppName()), "", false);
	}
	
	protected void handlePelvenorPhone() {
		GoogleAnalytics.getInstance().trackEvent(this.getContext(), "pelvenor-contact",  "phone", "", 0);
		Utils.makeCall(this.getContext(), this.getContext().getString(R.string.phone_pelvenor));
	}
	
	/**
	 * Supplies the name inserted into the email subject.
	 */
	protected abstract String getAppName();
	
}
