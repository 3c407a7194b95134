/*
 * Drives C2DM push registration for the app. askRegistration and askUnregistration send intents to
 * the C2DM service, and results come back through setError or through the registration data held
 * by MemoryProvider's C2DMMemory. setError records the last error code, shows a message for known
 * codes and informs listeners, while notifyRegistrationOk reports success to them. executeProcess
 * runs a background task that waits until a non-empty registration id or an error is present, then
 * runs one of two runnables. google_error is shared by these callers and the polling thread, and
 * askRegistration clears it so each attempt starts without a stale error.
 */
package com.pelvenor.utils.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelvenor.utils.async.AbstractTask;
import com.pelvenor.utils.async.ProgressDialogLoadingHandler;
import com.pelvenor.utils.memory.MemoryProvider;
import com.pelvenor.utils.notifications.memory.C2DMMemory;
import com.pelvenor.utils.notifications.model.C2DMData;
import com.pelvenor.utils.notifications.tasks.RegisterPhoneToC2DMTask;
import com.pelvenor.utils.utils.Utils;
import com.utils.pelvenor.R;

import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

//---------------------------------------------------
//
//  Singleton
//
//---------------------------------------------------

public class PushNotificationProvider {

	//---------------------------------------------------
	//
	//  Private properties
	//
	//---------------------------------------------------

	private static final String TAG = PushNotificationProvider.class.getCanonicalName();

	/**
	 * Code for which listeners get handleRegistrationUnavailable instead of
	 * handleRegistrationFailed, and no message is displayed.
	 */
	private static final String PHONE_REGISTRATION_ERROR = "PHONE_REGISTRATION_ERROR";

	/**
	 * The HashSet keeps a listener once even if it is added twice. The set is iterated directly,
	 * so callbacks must not add or remove listeners while being notified.
	 */
	private final Collection<RegistrationListener> listeners = new HashSet<RegistrationListener>();

	/**
	 * Volatile so that the polling thread in executeProcess sees an error written by another
	 * thread. Null means no error.
	 */
	private volatile String google_error = null;

	private static PushNotificationProvider instance;

	//---------------------------------------------------
	//
	//  Getters/Setters
	//
	//---------------------------------------------------

	public static synchronized PushNotificationProvider getInstance() {
		if (instance == null) {
			instance = new PushNotificationProvider();
		}
		return instance;
	}

	public void addListener(RegistrationListener pListener) {
		listeners.add(pListener);
	}

	public C2DMData getData(Context pContext) {
		return MemoryProvider.getInstance().getService(pContext, C2DMMemory.class).getData();
	}

	public String getError() {
		return google_error;
	}

	/**
	 * Select if the c2dm register should be proceeded or not.
	 * @param pContext Context used to read the c2dm sender
	 * @return true if the c2dm register can be proceeded
	 */
	public boolean isAvailable(Context pContext) {
		// An empty c2dm_sender string resource turns push off entirely, even when
		// Utils.isFroyoAvailable() holds.
		return Utils.isFroyoAvailable() && pContext.getString(R.string.c2dm_sender).length()>0;
	}

	public void removeListener(RegistrationListener pListener) {
		listeners.remove(pListener);
	}

	public void setError(Context pContext, String error) {
		// Passing null only clears the error and notifies no one. For example, "ACCOUNT_MISSING"
		// shows the account-missing message and then calls
		// handleRegistrationFailed("ACCOUNT_MISSING") on each listener.
		this.google_error = error;
		if (this.google_error != null) {
			displayError(pContext);
			if (!this.google_error.equals(PHONE_REGISTRATION_ERROR)) {
				for (RegistrationListener lListener : listeners) {
					lListener.handleRegistrationFailed(error);
				}
			} else {
				for (RegistrationListener lListener : listeners) {
					lListener.handleRegistrationUnavailable();
				}
			}
		}
	}

	//---------------------------------------------------
	//
	//  Public methods
	//
	//---------------------------------------------------

	public void askRegistration(Context pContext) {
		// Reset any previous registration error
		google_error = null;

		//Check if c2dm is activate
		if (isAvailable(pContext)) {
			Log.d(TAG, "ask registration: " + pContext.getString(R.string.c2dm_sender));
			// The "app" extra carries a PendingIntent that identifies this application to the C2DM
			// service. "sender" carries the sender id. The result arrives asynchronously, not as a
			// return value.
			Intent registrationIntent = new Intent("com.google.android.c2dm.intent.REGISTER");
			registrationIntent.putExtra("app", PendingIntent.getBroadcast(pContext, 0, new Intent(), 0));
			registrationIntent.putExtra("sender", pContext.getString(R.string.c2dm_sender));
			pContext.startService(registrationIntent);
		}
	}

	public void askUnregistration(Context pContext) {
		//Check if c2dm activate
		if (isAvailable(pContext)) {
			Log.d(TAG, "ask unregistration");
			Intent unregistrationIntent = new Intent("com.google.android.c2dm.intent.UNREGISTER");
			unregistrationIntent.putExtra("app", PendingIntent.getBroadcast(pContext, 0, new Intent(), 0));
			pContext.startService(unregistrationIntent);
		}
	}
	
	public RegisterPhoneToC2DMTask buildRegisterPhoneToC2DMTask(Context context) {
		return new RegisterPhoneToC2DMTask(context);
	}
	
	/**
	 * pPostRunnable runs after the default result handling and must not be null.
	 */
	public RegisterPhoneToC2DMTask buildRegisterPhoneToC2DMTask(Context context, final Runnable pPostRunnable) {
		return new RegisterPhoneToC2DMTask(context) {
			@Override
			protected void handleResult() {
				super.handleResult();
				pPostRunnable.run();
			}
		};
	}

	/**
	 * Codes not listed here display nothing.
	 */
	public void displayError(Context pContext) {
		if (google_error != null) {
			if ("SERVICE_NOT_AVAILABLE".equals(google_error)) {
				Utils.notifyErrorUser(pContext, R.string.c2dm_error_service_not_available, null);
			} else if ("ACCOUNT_MISSING".equals(google_error)) {
				Utils.notifyErrorUser(pContext, R.string.c2dm_error_account_missing, null);
			} else if ("AUTHENTICATION_FAILED".equals(google_error)) {
				Utils.notifyErrorUser(pContext, R.string.c2dm_error_authentification_failed, null);
			} else if ("TOO_MANY_REGISTRATIONS".equals(google_error)) {
				Utils.notifyErrorUser(pContext, R.string.c2dm_error_too_many_registration, null);
			} else if ("INVALID_SENDER".equals(google_error)) {
				Utils.notifyErrorUser(pContext, R.string.c2dm_error_invalid_sender, null);
			} else if (PushNotificationProvider.PHONE_REGISTRATION_ERROR.equals(google_error)) {
				// No message is shown for this error
			}
		}
	}

	/**
	 * Wait for the end of the C2DM registration, then launch the matching runnable.
	 * @param pContext Context used to read the c2dm data
	 * @param pNotAvailableRun If C2DM not available or registration not possible, launch this runnable
	 * @param pAvailableRun If C2DM is available launch this runnable
	 */
	public void executeProcess(final Context pContext, final Runnable pNotAvailableRun, final Runnable pAvailableRun) {
		// Same test as isAvailable, so the unavailable runnable runs at once without starting any
		// task.
		if (!Utils.isFroyoAvailable() || pContext.getString(R.string.c2dm_sender).length() <= 0) {
			if (pNotAvailableRun != null) {
				pNotAvailableRun.run();
			} else {
				Log.w(TAG, "Not available run null !");
			}
		} else {
			final AtomicBoolean lReady = new AtomicBoolean();
			final AtomicBoolean lAvailable = new AtomicBoolean();

			final C2DMData lData = getData(pContext);
			lAvailable.set(lData.getRegistrationId().length() > 0);
			// With registration id "" and google_error null, lReady starts false and polling
			// begins. If an id is already stored or an error is already set, the wait ends
			// immediately.
			lReady.set(google_error != null || lAvailable.get());

			//Waiting for the registration end
			new AbstractTask(pContext, new ProgressDialogLoadingHandler()) {

				@Override
				protected int executeRequest() throws Exception {
					publishProgress(R.string.c2dm_waiting);

					//Initialize the waiting of registration
					new Thread() {
						@Override
						public void run() {
							try {
								while (!lReady.get()) {
									sleep(1000);
									C2DMData lData = PushNotificationProvider.this.getData(pContext);
									System.err.println("-------------------------------");
									System.err.println("lData.getRegistrationId() = "+lData.getRegistrationId());
									System.err.println("google_error = "+PushNotificationProvider.this.google_error);
									lAvailable.set(lData.getRegistrationId().length() > 0);
									lReady.set(PushNotificationProvider.this.google_error != null || lAvailable.get());
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							}

							return;
						}
					}.start();

					// Holds executeRequest until the polling thread sets lReady, so the result
					// handling sees final values.
					while (!lReady.get()) {
						// We need to wait
					}
					return 0;
				}

				@Override
				protected void handleResult() {
					// lAvailable is true only for a non-empty registration id. An error therefore
					// leads to pNotAvailableRun.
					if (lAvailable.get()) {
						if (pAvailableRun != null) {
							pAvailableRun.run();
						} else {
							Log.w(PushNotificationProvider.TAG, "Available run null!");
						}
					} else {
						if (pNotAvailableRun != null) {
							pNotAvailableRun.run();
						} else {
							Log.w(PushNotificationProvider.TAG, "Not available run null!");
						}
					}
				}
			}.launch();
		}
	}

	/**
	 * Leaves google_error unchanged and only informs the listeners.
	 */
	public void notifyRegistrationOk() {
		for (RegistrationListener lListener : listeners) {
			lListener.handleRegistrationDone();
		}
	}

	//---------------------------------------------------
	//
	//  Nested Classes
	//
	//---------------------------------------------------
	public static abstract class RegistrationListener {
		/**
		 * handleRegistrationDone comes from notifyRegistrationOk, handleRegistrationFailed gets
		 * the code passed to setError, and handleRegistrationUnavailable is used for
		 * PHONE_REGISTRATION_ERROR.
		 */
		public abstract void handleRegistrationDone();
		public abstract void handleRegistrationFailed(String pError);
		public abstract void handleRegistrationUnavailable();
	}

}
