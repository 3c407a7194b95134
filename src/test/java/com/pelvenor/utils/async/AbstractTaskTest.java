/*
 * Runs AbstractTask, AbstractNetworkTask and AbstractLocationTask subclasses on bare activities. A
 * failing request must show its exception's message in a dialog and skip handleResult. Without an
 * active network, the no-connection screen starts before any request is sent. Depending on the
 * LocationManager state, a location task opens the provider screen or the no-location screen, or
 * passes its fix to the task made by createNextTask.
 */
package com.pelvenor.utils.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.pelvenor.laforet.TestSupport;
import com.pelvenor.utils.location.AbstractLocationTask;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The rules every request rests on: errors reach the user, no network and no location open their
 * screens, and a fix is handed to the next task.
 */
@RunWith(RobolectricTestRunner.class)
public class AbstractTaskTest {

	/** Stands for the no-connection and no-location screens. */
	public static class ErrorScreen extends Activity {
	}

	/** Stands for the no-location-provider screen. */
	public static class ProviderScreen extends Activity {
	}

	@Test
	public void failingRequestShowsItsMessageAndSkipsTheResult() throws Exception {
		Activity lActivity = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-cell array lets the anonymous task set a flag that the test reads.
		final boolean[] lHandled = new boolean[1];

		new AbstractTask(lActivity, new ProgressDialogLoadingHandler()) {
			@Override
			protected int executeRequest() throws Exception {
				// This exception's message is the text the dialog must show.
				throw new Exception("Serveur indisponible");
			}

			@Override
			protected void handleResult() {
				lHandled[0] = true;
			}
		}.launch();

		TestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits past the progress dialog to the dialog that replaces it.
				return !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
			}
		});
		AlertDialog lDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Serveur indisponible", shadowOf(lDialog).getMessage().toString());
		assertFalse(lHandled[0]);
	}

	@Test
	public void withoutNetworkTheNoConnectionScreenOpensAndNothingIsSent() throws Exception {
		Activity lActivity = Robolectric.buildActivity(Activity.class).setup().get();
		// A null active network is how the test sets up no connection.
		shadowOf((ConnectivityManager) lActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		final boolean[] lSent = new boolean[1];

		new AbstractNetworkTask(lActivity, new ProgressDialogLoadingHandler()) {
			@Override
			protected int executeNetworkRequest() {
				lSent[0] = true;
				return 0;
			}

			@Override
			protected void handleResult() {
			}

			@Override
			protected Class<? extends Activity> getNoConnectionActivityClass() {
				return ErrorScreen.class;
			}
		}.launch();

		// The screen has already been started by the time launch returns.
		assertEquals(ErrorScreen.class.getName(), shadowOf(lActivity).getNextStartedActivity().getComponent().getClassName());
		// Gives a background request time to run, had one been started.
		Thread.sleep(100);
		assertFalse(lSent[0]);
	}

	@Test
	public void locationTaskOpensItsScreensOrHandsOnTheFix() throws Exception {
		Activity lActivity = Robolectric.buildActivity(Activity.class).setup().get();
		LocationManager lManager = (LocationManager) lActivity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(lManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

		// With both providers off, the provider screen opens; no fix is expected, so no reference
		// is passed.
		new TestLocationTask(lActivity, null).launch();
		assertEquals(ProviderScreen.class.getName(), shadowOf(lActivity).getNextStartedActivity().getComponent().getClassName());

		// With the network provider on but no last known fix, the no-location screen opens.
		shadowOf(lManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		new TestLocationTask(lActivity, null).launch();
		assertEquals(ErrorScreen.class.getName(), shadowOf(lActivity).getNextStartedActivity().getComponent().getClassName());

		Location lFix = new Location(LocationManager.NETWORK_PROVIDER);
		lFix.setLatitude(45.76);
		lFix.setLongitude(4.84);
		lFix.setTime(1000);
		shadowOf(lManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, lFix);
		final AtomicReference<Location> lHanded = new AtomicReference<Location>();
		// Once a fix is set, the next task receives it.
		new TestLocationTask(lActivity, lHanded).launch();

		TestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return lHanded.get() != null;
			}
		});
		assertEquals(45.76, lHanded.get().getLatitude(), 1e-9);
		// No screen is started on this launch.
		assertNull(shadowOf(lActivity).getNextStartedActivity());
	}

	/** A location task whose next task keeps the fix it is given. */
	private static class TestLocationTask extends AbstractLocationTask {

		/**
		 * Set by the next task's handleResult; null when the test expects a screen instead.
		 */
		private final AtomicReference<Location> handed;

		TestLocationTask(Context pContext, AtomicReference<Location> pHanded) {
			super(pContext, new ProgressDialogLoadingHandler());
			this.handed = pHanded;
		}

		@Override
		protected Class<? extends Activity> getNoLocationActivityClass() {
			return ErrorScreen.class;
		}

		@Override
		protected Class<? extends Activity> getNoLocationProviderActivityClass() {
			return ProviderScreen.class;
		}

		@Override
		protected AbstractTask createNextTask() {
			// The EmptyTask gets the same context, and its handleResult hands getLocation() to the
			// reference that the test polls.
			return new EmptyTask(context) {
				@Override
				protected void handleResult() {
					handed.set(getLocation());
				}
			};
		}
	}
}
