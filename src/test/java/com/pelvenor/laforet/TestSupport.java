package com.pelvenor.laforet;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Test helpers: the app's singletons outlive a Robolectric test, so each test starts them anew,
 * and tasks run on real threads, so tests wait for them while the main looper runs.
 */
public final class TestSupport {

	private TestSupport() {
	}

	/**
	 * Forgets the singletons that hold a context, cached answers or a loaded memory.
	 */
	public static void resetSingletons() throws Exception {
		String[] lClasses = { "com.pelvenor.utils.memory.MemoryProvider", "com.pelvenor.utils.services.ServiceProvider",
				"com.pelvenor.utils.notifications.PushNotificationProvider", "com.pelvenor.utils.FontProvider" };
		for (String lName : lClasses) {
			setStatic(Class.forName(lName), "instance", null);
		}
		setStatic(Class.forName("com.pelvenor.utils.services.AbstractRESTService"), "header", null);
	}

	private static void setStatic(Class<?> pClass, String pField, Object pValue) throws Exception {
		Field lField = pClass.getDeclaredField(pField);
		lField.setAccessible(true);
		lField.set(null, pValue);
	}

	/**
	 * Runs the main looper until the condition holds, for at most ten seconds.
	 */
	public static void waitFor(Callable<Boolean> pCondition) throws Exception {
		long lEnd = System.currentTimeMillis() + 10000;
		while (!pCondition.call()) {
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() > lEnd) {
				fail("timed out");
			}
			Thread.sleep(5);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
