package com.pelvenor.utils.images;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;

import com.utils.pelvenor.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Downloads network images on a background thread, one after the other, and hands each to
 * {@link AbstractImageLoader#handleBitmapToDisplay}, which stores or caches it and calls the
 * handler back on the loader's thread. Once cancelled, the task hands nothing more.
 */
public class LoadImagesTask {

	private static final String TAG = LoadImagesTask.class.getSimpleName();

	private final Context context;
	private final AbstractImageLoader loader;
	private final AbstractImageLoader.ImageLoaderHandler handler;
	private final List<Uri> uris;
	private final boolean showProgress;
	private final boolean storeImages;

	private volatile boolean cancelled = false;
	private ProgressDialog progress;

	/**
	 * @param pContext Context
	 * @param pLoader Loader receiving the images
	 * @param pHandler Handler given back to the loader with each image
	 * @param pUris Network images to download
	 * @param pShowProgress true to show a progress dialog while downloading
	 * @param pStoreImages true to have the loader store the images in private files
	 */
	public LoadImagesTask(Context pContext, AbstractImageLoader pLoader, AbstractImageLoader.ImageLoaderHandler pHandler,
			List<Uri> pUris, boolean pShowProgress, boolean pStoreImages) {
		context = pContext;
		loader = pLoader;
		handler = pHandler;
		uris = pUris;
		showProgress = pShowProgress;
		storeImages = pStoreImages;
	}

	/**
	 * Start the downloads.
	 */
	public void launch() {
		if (showProgress) {
			progress = ProgressDialog.show(context, null, context.getString(R.string.images_downloading_in_progress), true);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (Uri lUri : uris) {
					if (cancelled) {
						break;
					}
					try {
						BitmapDrawable lDrawable = download(lUri);
						if (!cancelled) {
							loader.handleBitmapToDisplay(context, handler, lUri, lDrawable, storeImages);
						}
					} catch (IOException e) {
						// Not handed to the loader, which would then never try this URI again.
						Log.w(TAG, "Download failed: " + lUri, e);
					}
				}
				if (progress != null) {
					progress.dismiss();
				}
			}
		}).start();
	}

	/**
	 * Stop handing images: the image being downloaded and the next ones are dropped.
	 */
	public void cancelTask() {
		cancelled = true;
	}

	/**
	 * @return The image, or null if the data are not a picture
	 */
	private BitmapDrawable download(Uri pUri) throws IOException {
		InputStream lStream = new URL(pUri.toString()).openStream();
		try {
			Bitmap lBitmap = BitmapFactory.decodeStream(lStream);
			return lBitmap == null ? null : new BitmapDrawable(context.getResources(), lBitmap);
		} finally {
			lStream.close();
		}
	}
}
