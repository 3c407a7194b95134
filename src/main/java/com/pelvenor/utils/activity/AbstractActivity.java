/*
 * Base for screens that set their layout from getLayoutId, apply a shared font, report lifecycle
 * steps to analytics, and pass pause, resume and destroy to registered listeners. While the screen
 * is resumed, it shows the title and message extras of matching broadcasts in an alert with one OK
 * button. The receiver is built in onCreate, registered in onResume and unregistered in onPause,
 * so each registration has its matching removal.
 */
package com.pelvenor.utils.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.pelvenor.utils.FontProvider;
import com.pelvenor.utils.googleanalytics.GoogleAnalytics;
import com.utils.pelvenor.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public abstract class AbstractActivity extends Activity implements IActivity {
	/**
	 * Each broadcast builds and shows a new dialog, so two messages in a row stack two alerts.
	 */
	private final class ActivityMessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String lTitle = intent
					.getStringExtra("title");
			final String lMessage = intent
					.getStringExtra("message");

			AlertDialog.Builder lBuilder = new AlertDialog.Builder(
					AbstractActivity.this);

			lBuilder.setTitle(lTitle);
			lBuilder.setMessage(lMessage);
			lBuilder.setPositiveButton(AbstractActivity.this
					.getString(R.string.common_ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			lBuilder.create().show();
		}

	}

	private ActivityMessageReceiver mMessageReceiver;
	/**
	 * A set, so adding the same listener twice registers it once.
	 */
	private final Collection<IActivityListener> listeners = new HashSet<IActivityListener>();

	@Override
	public void addListener(IActivityListener pListener) {
		listeners.add(pListener);
	}

	@Override
	public void removeListener(IActivityListener pListener) {
		listeners.remove(pListener);
	}

	/**
	 * This method can be used to initiate parameters before drawing the
	 * activity
	 */
	protected void initActivityBeforeContentView() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before setContentView so subclass setup that must precede the layout happens first.
		initActivityBeforeContentView();

		GoogleAnalytics.getInstance().trackActivityOnCreate(this);
		setContentView(getLayoutId());
		FontProvider.getInstance(this).applyFont(this);

		mMessageReceiver = new ActivityMessageReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		for (IActivityListener lListener : getListeners()) {
			lListener.handleDestroy(this);
		}

		// Cleared after notifying so no listener is still held once the activity is destroyed.
		listeners.clear();
	}

	@Override
	protected void onPause() {
		super.onPause();

		unregisterReceiver(mMessageReceiver);

		for (IActivityListener lListener : getListeners()) {
			lListener.handlePause(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// IntentFilter.create sets both the action and the MIME type, and a broadcast must match
		// both to reach the receiver.
		registerReceiver(mMessageReceiver, IntentFilter.create(
				"activity", "activity/displaymessage"));

		for (IActivityListener lListener : getListeners()) {
			lListener.handleResume(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		GoogleAnalytics.getInstance().trackActivityOnStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		GoogleAnalytics.getInstance().trackActivityOnStop(this);
	}

	private Collection<IActivityListener> getListeners() {
		// Iterating over a copy lets a listener add or remove listeners inside its callback
		// without disturbing the loop.
		return new ArrayList<IActivityListener>(listeners);
	}

	/**
	 * Get the layout resource ID for the activity
	 */
	abstract public int getLayoutId();
}
