/*
 * Checks the app's start in Robolectric: the running application is the manifest's
 * LaforetApplication, the activity registered under 2 is HomeActivity, the splash starts the home
 * and finishes itself, and the install id survives a second start. The second test calls
 * TestSupport.resetSingletons before each onCreate, so an equal udid after the restart must come
 * from what the first start stored, not from an object left in memory.
 */
package com.pelvenor.laforet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelvenor.laforet.activities.HomeActivity;
import com.pelvenor.laforet.activities.SplashActivity;
import com.pelvenor.utils.bundleUdid.BundleUdidMemory;
import com.pelvenor.utils.memory.MemoryProvider;
import com.pelvenor.utils.poiitems.utils.ApplicationProvider;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the application from the manifest, its install id, and the splash handing over to
 * the home.
 */
@RunWith(RobolectricTestRunner.class)
public class LaforetApplicationTest {

	@Test
	public void splashOpensTheHome() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof LaforetApplication);
		assertSame(HomeActivity.class, ApplicationProvider.getInstance().getActivity(2));

		final SplashActivity lSplash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash has not started the next screen once setup returns, so the test polls; peek
		// leaves the intent queued for getNextStartedActivity below.
		TestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(lSplash).peekNextStartedActivity() != null;
			}
		});

		Intent lNext = shadowOf(lSplash).getNextStartedActivity();
		assertTrue(lSplash.isFinishing());
		assertEquals(HomeActivity.class.getName(), lNext.getComponent().getClassName());
		// Building the home from that exact intent checks that it can be created and shown with
		// whatever extras the splash passed.
		Robolectric.buildActivity(HomeActivity.class, lNext).setup();
	}

	@Test
	public void installIdIsKeptAcrossStarts() throws Exception {
		LaforetApplication lApplication = (LaforetApplication) RuntimeEnvironment.getApplication();
		TestSupport.resetSingletons();
		lApplication.onCreate();
		String lUdid = MemoryProvider.getInstance().getService(lApplication, BundleUdidMemory.class).getData().getUdid();
		assertEquals(36, lUdid.length());

		// Reset and start again: the udid read back must equal the first one.
		TestSupport.resetSingletons();
		lApplication.onCreate();

		assertEquals(lUdid, MemoryProvider.getInstance().getService(lApplication, BundleUdidMemory.class).getData().getUdid());
	}
}
