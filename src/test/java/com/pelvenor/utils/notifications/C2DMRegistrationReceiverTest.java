/*
 * Drives push registration from LaforetApplication.onCreate, through the C2DM REGISTER intent and
 * the registration broadcast, to the device binding answered by BackendServer. setUp starts the
 * server, resets the singletons and drains the services already started, so each test sees only
 * the requests it causes. tearDown stops the server and resets the singletons again. Completed
 * bindings are counted by a PushNotificationProvider listener and polled with TestSupport.waitFor
 * rather than asserted at once.
 */
package com.pelvenor.utils.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.google.android.c2dm.C2DMRegistrationService;
import com.pelvenor.laforet.LaforetApplication;
import com.pelvenor.laforet.R;
import com.pelvenor.laforet.TestSupport;
import com.pelvenor.laforet.activities.HomeActivity;
import com.pelvenor.utils.memory.MemoryProvider;
import com.pelvenor.utils.notifications.memory.C2DMMemory;
import com.pelvenor.utils.notifications.model.C2DMData;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;

/**
 * Push registration from the application's start: C2DM answers, the device is bound to the push
 * manager and its id kept; a later start binds again without registering; an error is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class C2DMRegistrationReceiverTest {

	private LaforetApplication application;

	@Before
	public void setUp() throws Exception {
		BackendServer.start();
		application = (LaforetApplication) RuntimeEnvironment.getApplication();
		TestSupport.resetSingletons();
		while (shadowOf(application).getNextStartedService() != null) {
			// Forgets the requests of the start that Robolectric made before the reset.
		}
	}

	@After
	public void tearDown() throws Exception {
		// start() returns the server already running, so this stops the one from setUp; stop()
		// also clears it, so the next setUp gets a fresh device table.
		BackendServer.start().stop();
		TestSupport.resetSingletons();
	}

	@Test
	public void firstStartRegistersAndBindsThenTheNextStartOnlyBinds() throws Exception {
		final AtomicInteger lBound = listenToBindings();
		application.onCreate();

		// After the drain in setUp, the first started service is the REGISTER request sent by this
		// onCreate.
		Intent lRegister = shadowOf(application).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", lRegister.getAction());
		assertEquals(application.getString(R.string.c2dm_sender), lRegister.getStringExtra("sender"));
		// Robolectric only records started services, so the registration service is run by hand
		// with that intent; it broadcasts REGISTRATION with a new random registration id.
		Robolectric.buildService(C2DMRegistrationService.class, lRegister).create().startCommand(0, 1);
		waitForBindings(lBound, 1);

		C2DMData lData = MemoryProvider.getInstance().getService(application, C2DMMemory.class).getData();
		// The registration id is a UUID string: 32 hex digits and 4 dashes, 36 characters.
		assertEquals(36, lData.getRegistrationId().length());
		assertEquals(1, lData.getRegisteredVersion());
		// mpns_manager gives a new token the id devices.size() + 1, so the first device in a fresh
		// server gets "1".
		assertTrue(lData.getDeviceId().length() > 0);
		String lRegistrationId = lData.getRegistrationId();
		String lDeviceId = lData.getDeviceId();

		// Resetting the singletons while keeping the stored C2DM data makes the second onCreate a
		// later start: it must send no REGISTER, yet bind again.
		TestSupport.resetSingletons();
		final AtomicInteger lBoundAgain = listenToBindings();
		application.onCreate();
		assertNull(shadowOf(application).getNextStartedService());
		waitForBindings(lBoundAgain, 1);

		lData = MemoryProvider.getInstance().getService(application, C2DMMemory.class).getData();
		// The same token sent to mpns_manager finds its existing entry, so the device id is
		// unchanged.
		assertEquals(lRegistrationId, lData.getRegistrationId());
		assertEquals(lDeviceId, lData.getDeviceId());
	}

	@Test
	public void registrationErrorIsShownAndNoIdIsKept() throws Exception {
		// The home screen is built and resumed first, so the registration error has an activity to
		// show its dialog over.
		HomeActivity lHome = Robolectric.buildActivity(HomeActivity.class).setup().get();

		Intent lAnswer = new Intent("com.google.android.c2dm.intent.REGISTRATION");
		lAnswer.putExtra("error", "SERVICE_NOT_AVAILABLE");
		application.sendBroadcast(lAnswer);
		TestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});

		AlertDialog lDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(lHome.getString(R.string.c2dm_error_service_not_available), shadowOf(lDialog).getMessage().toString());
		// An error answer carries no registration_id, so the stored id stays the empty string.
		assertEquals("", MemoryProvider.getInstance().getService(application, C2DMMemory.class).getData().getRegistrationId());
	}

	/**
	 * Only handleRegistrationDone is counted; failure and unavailability are ignored, so they
	 * leave the count where it was.
	 */
	private static AtomicInteger listenToBindings() {
		final AtomicInteger lBound = new AtomicInteger();
		PushNotificationProvider.getInstance().addListener(new PushNotificationProvider.RegistrationListener() {
			@Override
			public void handleRegistrationDone() {
				lBound.incrementAndGet();
			}

			@Override
			public void handleRegistrationFailed(String pError) {
			}

			@Override
			public void handleRegistrationUnavailable() {
			}
		});
		return lBound;
	}

	private static void waitForBindings(final AtomicInteger pBound, final int pCount) throws Exception {
		TestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The count must equal pCount exactly, so an extra binding would also keep the
				// condition false.
				return pBound.get() == pCount;
			}
		});
	}
}
