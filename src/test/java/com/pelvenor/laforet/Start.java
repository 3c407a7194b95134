/*
 * Runs the app as a device would start it, but inside a JUnit test, so its first real screen can
 * be inspected without a device. It starts the backend server, drives the splash until it asks for
 * the next activity, builds that activity from the intent, then prints every visible non-empty
 * text of its view tree and draws its decor view to a PNG. NATIVE graphics mode makes the draw
 * produce real pixels.
 */
package com.pelvenor.laforet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvenor.laforet.activities.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric, its host here (README "Start"): the backend stand-in, the
 * application from the manifest, the splash, then the home, whose texts are printed and whose picture is written to
 * target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		server.BackendServer.start();
		final SplashActivity lSplash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		TestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(lSplash).peekNextStartedActivity() != null;
			}
		});
		Intent lNext = shadowOf(lSplash).getNextStartedActivity();
		// The class comes from the intent, not a fixed name, so whichever screen the splash chose
		// is shown; asSubclass throws if that class is not an Activity.
		Activity lHome = Robolectric.buildActivity(Class.forName(lNext.getComponent().getClassName()).asSubclass(Activity.class), lNext)
				.setup().get();

		System.out.println("Screen: " + lHome.getClass().getSimpleName());
		printTexts(lHome.getWindow().getDecorView());

		View lRoot = lHome.getWindow().getDecorView();
		// Setup has laid out the decor view, so its size gives the bitmap's size; a width or
		// height of zero would make createBitmap throw.
		Bitmap lBitmap = Bitmap.createBitmap(lRoot.getWidth(), lRoot.getHeight(), Bitmap.Config.ARGB_8888);
		lRoot.draw(new Canvas(lBitmap));
		// The path is relative to the working directory, and FileOutputStream throws if target
		// does not exist.
		File lFile = new File("target/home.png");
		FileOutputStream lOut = new FileOutputStream(lFile);
		lBitmap.compress(Bitmap.CompressFormat.PNG, 100, lOut);
		lOut.close();
		System.out.println("Picture: " + lFile.getAbsolutePath());
	}

	/**
	 * Depth-first, in child order, so texts print in layout order; only each view's own visibility
	 * is checked, so a visible text inside a hidden parent is still printed.
	 */
	private static void printTexts(View pView) {
		if (pView instanceof TextView && pView.getVisibility() == View.VISIBLE && ((TextView) pView).getText().length() > 0) {
			System.out.println("  " + ((TextView) pView).getText());
		}
		if (pView instanceof ViewGroup) {
			for (int lIndex = 0; lIndex < ((ViewGroup) pView).getChildCount(); lIndex++) {
				printTexts(((ViewGroup) pView).getChildAt(lIndex));
			}
		}
	}
}
