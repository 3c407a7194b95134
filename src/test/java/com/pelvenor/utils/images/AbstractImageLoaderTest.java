package com.pelvenor.utils.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.pelvenor.utils.poiitems.utils.ImageLoader;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The image loader's rules: an empty URI is skipped and the ones after it still load, an image is
 * stored under its URI path and found again by its full URL, and a path of no type is its own path.
 */
@RunWith(RobolectricTestRunner.class)
public class AbstractImageLoaderTest {

	@Test
	public void anEmptyUriIsSkippedAndAStoredImageIsFoundByItsUrl() throws Exception {
		Context lContext = RuntimeEnvironment.getApplication();
		String lUrl = "http://media.example/ads/a.png";
		OutputStream lOut = lContext.openFileOutput("@ads@a.png", Context.MODE_PRIVATE);
		Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, lOut);
		lOut.close();
		final List<Uri> lDelivered = new ArrayList<Uri>();
		ImageLoader lLoader = new ImageLoader();

		lLoader.loadImages(lContext, Arrays.asList(Uri.parse(""), Uri.parse(lUrl)), new AbstractImageLoader.ImageLoaderHandler() {
			@Override
			public void handleBitmap(Uri pUri, Drawable pDrawable) {
				lDelivered.add(pUri);
			}
		}, false, false);
		assertEquals(Arrays.asList(Uri.parse(lUrl)), lDelivered);
		assertTrue(lLoader.isImageLoaded(lContext, lUrl));
		assertEquals("ads/a.png", ImageUtils.getRealPathFromURI(lContext, Uri.parse("ads/a.png")));
	}
}
