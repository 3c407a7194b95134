/*
 * Resolves image URIs to drawables and hands them to callbacks. For each URI it tries, in order, a
 * memory cache shared by all loaders, a private app file named after the URI path, a decode from
 * the device for content URIs or external-storage paths, and last an asynchronous LoadImagesTask
 * for every other scheme. handleBitmapToDisplay takes a finished bitmap, caches it in memory or
 * stores it to a file, and posts the callback to the Handler of the thread that built the loader.
 * The display methods wrap this with callbacks that set an ImageView, keeping one pending task per
 * view. URIs that once gave no bitmap are remembered per loader and skipped from then on.
 */
package com.pelvenor.utils.images;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public abstract class AbstractImageLoader {

    /**
     * URIs for which handleBitmapToDisplay got a null drawable or bitmap. loadImages skips them
     * with no callback for the life of this loader instance.
     */
    private final HashSet<Uri> emptyUris = new HashSet<Uri>();

    /**
     * Static, so every loader instance in the process shares it. Wrapped with
     * Collections.synchronizedMap because handleBitmapToDisplay writes it and loadImages reads it.
     * Nothing in this class ever removes an entry, so it grows with each distinct URI kept in
     * memory.
     */
    private static Map<Uri, BitmapDrawable> cache = Collections.synchronizedMap(new HashMap<Uri, BitmapDrawable>());
    /**
     * Created with no Looper argument, so it belongs to the thread that constructs the loader.
     * handleBitmapToDisplay posts success callbacks to it, so a loader built on the UI thread can
     * touch views in those callbacks.
     */
    private final Handler handler = new Handler();
    private static final String TAG = AbstractImageLoader.class.getCanonicalName();

	private static final String FILE_SEPARATOR = "@";

    /**
     * Callback for results from loadImages. handleBitmap runs at once on the caller's thread for
     * cache, file and device hits, and through the loader's Handler for bitmaps passed to
     * handleBitmapToDisplay. handleEmptyBitmap does nothing unless overridden.
     */
    public static abstract class ImageLoaderHandler {

        public void handleEmptyBitmap(final Uri pUri, final Object pTag) {}

        public abstract void handleBitmap(final Uri pUri, final Drawable pDrawable);
    }

    /**
     * Holds one pending task per view. The display methods cancel the old entry before starting a
     * new request, and store the new task only when one was created. Each view callback removes
     * its entry when it runs.
     */
    public final Map<ImageView, LoadImagesTask> imageViewToLoadImagesTask = new HashMap<ImageView, LoadImagesTask>();


    /**
     * Passed as pShowProgress by every display method and by loadImage(Context, String,
     * ImageLoaderHandler).
     */
    public final boolean showProgress;

	/**
	 * Used as both the x and the y radius of the rounded-rect mask in displayRoundedCornersImage.
	 */
	private static final float ROUNDED_CORNER_SIZE = 5;

    public AbstractImageLoader() {
        showProgress = false;
    }

    public AbstractImageLoader(final Context pContext, final boolean pShowProgress) {
        showProgress = pShowProgress;
    }

    public AbstractImageLoader(final boolean pShowProgress) {
        showProgress = pShowProgress;
    }
    
    /**
     * A cache, file or device hit sets the drawable synchronously inside loadImages. Its callback
     * then removes the cancelled old entry, and loadImages returns null, so nothing new is stored.
     * Only a network URI returns a task, which is recorded so that a later call for the same view
     * can cancel it.
     */
    public synchronized void displayImage(final Context pContext, final String pUri, final ImageView pImageView) {

        final LoadImagesTask lOldTask = imageViewToLoadImagesTask.get(pImageView);

        // Cancel previous task
        if (lOldTask != null) {
            lOldTask.cancelTask();
        }

        final LoadImagesTask lNewTask = loadImages(pContext, Collections.singleton(Uri.parse(pUri)), new ImageLoaderHandler() {

            @Override
            public void handleBitmap(final Uri pUri, final Drawable pDrawable) {

                pImageView.setImageDrawable(pDrawable);

                imageViewToLoadImagesTask.remove(pImageView);
            }
        }, showProgress, false);

        if (lNewTask != null) {
            imageViewToLoadImagesTask.put(pImageView, lNewTask);
        }
    }

    /**
     * Loads the image specified by pUri and displays it in pImageView
     * 
     * @param pContext
     * @param pUri
     * @param pImageView
     */
    public synchronized void displayImage(final Context pContext, final String pUri, final ImageView pImageView, final int reqWidth, final int reqHeight) {

        // Same flow as the three-argument displayImage, but routed through the seven-argument
        // loadImages.
        final LoadImagesTask lOldTask = imageViewToLoadImagesTask.get(pImageView);

        // Cancel previous task
        if (lOldTask != null) {
            lOldTask.cancelTask();
        }

        final LoadImagesTask lNewTask = loadImages(pContext, Collections.singleton(Uri.parse(pUri)), new ImageLoaderHandler() {

            @Override
            public void handleBitmap(final Uri pUri, final Drawable pDrawable) {

                pImageView.setImageDrawable(pDrawable);

                imageViewToLoadImagesTask.remove(pImageView);
            }
        }, showProgress, false, reqWidth, reqHeight);

        if (lNewTask != null) {
            imageViewToLoadImagesTask.put(pImageView, lNewTask);
        }
    }
    
    /**
     * Loads all images specified in keySet() of pMap and display them in corresponding ImageViews
     * 
     * @param pContext
     * @param pMap
     */
    public void displayImages(final Context pContext, final Map<Uri, ImageView> pMap) {
        // The map is split into a URI list for loadImages. The callback finds each view again by
        // looking up the URI it receives in pMap, so that URI must equal one of pMap's keys. No
        // task is tracked per view here, so nothing is cancelled when a view is reused.
        final ArrayList<Uri> lUris = new ArrayList<Uri>();
        final ArrayList<ImageView> lViews = new ArrayList<ImageView>();

        for (final Map.Entry<Uri, ImageView> lEntry : pMap.entrySet()) {

            lUris.add(lEntry.getKey());
            lViews.add(lEntry.getValue());
        }

        loadImages(pContext, lUris, new ImageLoaderHandler() {

            @Override
            public void handleBitmap(final Uri pUri, final Drawable pDrawable) {

                final ImageView lView = pMap.get(pUri);
                lView.setImageDrawable(pDrawable);
            }
        }, showProgress, false);
    }

    
    public Class<? extends Activity> getNoConnectionActivityClass() {

        return null;
    }
    
    /**
     * Returns if the image located by pUri has already been loaded.
     * 
     * @param pContext
     * @param pUrl
     * @return
     */
	public boolean isImageLoaded(final Context pContext, final String pUrl) {

        // True if the image is in the shared memory cache or in a private file named after the
        // path of pUrl, as images are stored.
        boolean lResult = false;

		lResult |= cache.containsKey(Uri.parse(pUrl));

		// isStoredImage turns only the path into a file name. Two URLs on different hosts with the
		// same path therefore match the same stored file.
		lResult |= isStoredImage(pContext, Uri.parse(pUrl).getPath());
            
        return lResult;
    }

    /**
     * Loads the image specified by pUri.
     * 
     * @param pContext
     * @param pUri
     * @param pHandler
     */
    public void loadImage(final Context pContext, final String pUri, final ImageLoaderHandler pHandler) {

		// Uses the loader's showProgress and never stores to disk. The returned task is discarded,
		// so this load cannot be cancelled through the view map.
		loadImages(pContext, Collections.singleton(Uri.parse(pUri)), pHandler, showProgress, false);
    }

    
    /**
     * Load all images specified in pUris.
     * 
     * @param pContext Android application context
     * @param pUris images to be loaded
     * @param pHandler handler to be provided to display loaded images
     * @return 
     */
    public synchronized LoadImagesTask loadImages(final Context pContext, final Collection<Uri> pUris,
            final ImageLoaderHandler pHandler, final boolean pShowProgress, final boolean pStoreImages) {

        // Collects the URIs that must go to the network. All other outcomes are handled inside the
        // loop, with callbacks run on the caller's thread while the loader lock is held.
        final List<Uri> lUriToBeLoaded = new ArrayList<Uri>();

        for (final Uri lUri : pUris) {

            // An empty URI string, or a URI that earlier gave no bitmap, is skipped, and pHandler
            // is not called for it.
            if (lUri.toString().length() == 0 || emptyUris.contains(lUri)) {
                continue;
            }
            
            // Get the image from the memory cache
            else if (cache.containsKey(lUri)) {
                
                // Memory-cache hits are delivered at once, before any network task starts.
                pHandler.handleBitmap(lUri, cache.get(lUri));
            }

            // Load from internal storage
            else if (isStoredImage(pContext, lUri.getPath())) {

                try {
                    // The private file is decoded on each call, and the result is not added to the
                    // memory cache. On IOException the URI gets no callback at all.
                    pHandler.handleBitmap(lUri, loadImage(pContext, lUri.getPath()));
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
            
            // Load images from device
            else {
            	
            	// Only URIs found in neither cache reach this check. ImageUtils.getImageType maps
            	// the scheme to a location type.
            	final ImageUtils.ImageLocationType lLocationType = ImageUtils.getImageType(pContext, lUri);
            	switch (lLocationType) {
				case MEDIA:
				case SDCARD:
					try {

						final String lPath = ImageUtils.getRealPathFromURI(pContext, lUri);
						
				        // Get the size of the picture
				        final BitmapFactory.Options lOptions = new BitmapFactory.Options();
				        // This first pass reads only the dimensions: BitmapFactory allocates no
				        // pixels and returns null.
				        lOptions.inJustDecodeBounds = true;
				        BitmapFactory.decodeFile(lPath, lOptions);
				        final int lWidth = lOptions.outWidth;
				        final int lHeight = lOptions.outHeight;

				        
				        // Get the device's screen size
				        final Display display = ((WindowManager) pContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
				        final int lScreenWidth = display.getWidth();
				        final int lScreenHeight = display.getHeight();
				  
				        // Determine the ratio of pixels
				        int lRatio = Math.max(lWidth / lScreenWidth, lHeight / lScreenHeight);
				        // Integer division gives the whole number of screens the image spans in
				        // the tighter direction, and 0 when it fits, hence the clamp to 1.
				        // Example: a 4000x3000 image on a 1080x1920 screen gives max(3, 1) = 3.
				        // BitmapFactory rounds inSampleSize down to a power of two, so the decode
				        // uses 2 and yields 2000x1500.
				        if (lRatio < 1) {
				        	lRatio = 1;
				        }
				        
				        // Get the picture
				        final BitmapFactory.Options lOptions1 = new BitmapFactory.Options();
				        lOptions1.inSampleSize = lRatio;
				        // A 16 KB scratch buffer for the decoder.
				        lOptions1.inTempStorage = new byte[16 * 1024];
						final Bitmap lBitmap = BitmapFactory.decodeFile(lPath, lOptions1);
						
		                
		                // Device decodes go straight to the handler; they are neither cached in
		                // memory nor stored, so the next call decodes again. Any exception,
		                // including a failed path lookup, is printed and the URI gets no callback.
		                pHandler.handleBitmap(lUri, new BitmapDrawable(lBitmap));
					} catch (Exception e) {

                        e.printStackTrace();
                    }
					break;
	
				case NETWORK:

                    // finally load from internet
                    try {

                        // Encodes the URI string with the platform default charset, reads those
                        // bytes back as ISO-8859-1 and parses the result. For an all-ASCII URI the
                        // string comes back unchanged. Every Java platform must support
                        // ISO-8859-1, so the catch only satisfies the checked exception.
                        lUriToBeLoaded.add(Uri.parse(new String(lUri.toString().getBytes(), "ISO-8859-1")));
                    } catch (UnsupportedEncodingException e) {

                        e.printStackTrace();
                    }
					break;
	
				default:
					break;
				}
            }
        }

        final LoadImagesTask lTask;
        // Returns null when nothing needed the network, so callers must check before keeping the
        // task. Otherwise the task is launched before it is returned.
        if (!lUriToBeLoaded.isEmpty()) {
            lTask = buildLoadImageTask(pContext, pHandler, lUriToBeLoaded, pShowProgress, pStoreImages);
            lTask.launch();
        } else {
            lTask = null;
        }

        return lTask;
    }

    public synchronized LoadImagesTask loadImages(final Context pContext, final Collection<Uri> pUris,
            final ImageLoaderHandler pHandler, final boolean pShowProgress, final boolean pStoreImages, final int reqWidth, final int reqHeight) {

        // Same resolution order and the same return contract as the five-argument overload.
        final List<Uri> lUriToBeLoaded = new ArrayList<Uri>();

        for (final Uri lUri : pUris) {

            if (lUri.toString().length() == 0 || emptyUris.contains(lUri)) {
                continue;
            }
            
            // Get the image from the memory cache
            else if (cache.containsKey(lUri)) {
                
                pHandler.handleBitmap(lUri, cache.get(lUri));
            }

            // Load from internal storage
            else if (isStoredImage(pContext, lUri.getPath())) {

                try {
                    pHandler.handleBitmap(lUri, loadImage(pContext, lUri.getPath()));
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
            
            // Load images from device
            else {
            	
            	final ImageUtils.ImageLocationType lLocationType = ImageUtils.getImageType(pContext, lUri);
            	switch (lLocationType) {
				case MEDIA:
				case SDCARD:
					try {

						final String lPath = ImageUtils.getRealPathFromURI(pContext, lUri);

				        // Get the size of the picture
				        final BitmapFactory.Options lOptions = new BitmapFactory.Options();
				        lOptions.inJustDecodeBounds = true;
				        BitmapFactory.decodeFile(lPath, lOptions);
				        final int lWidth = lOptions.outWidth;
				        final int lHeight = lOptions.outHeight;

				        
				        // Get the device's screen size
				        final Display display = ((WindowManager) pContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
				        final int lScreenWidth = display.getWidth();
				        final int lScreenHeight = display.getHeight();
				  
				        // Determine the ratio of pixels
				        int lRatio = Math.max(lWidth / lScreenWidth, lHeight / lScreenHeight);
				        if (lRatio < 1) {
				        	lRatio = 1;
				        }
				        
				        // Get the picture
				        final BitmapFactory.Options lOptions1 = new BitmapFactory.Options();
				        lOptions1.inSampleSize = lRatio;
				        lOptions1.inTempStorage = new byte[16 * 1024];
						final Bitmap lBitmap = BitmapFactory.decodeFile(lPath, lOptions1);
						
		                
		                pHandler.handleBitmap(lUri, new BitmapDrawable(lBitmap));
					} catch (Exception e) {

                        e.printStackTrace();
                    }
					break;
	
				case NETWORK:

                    // finally load from internet
                    try {

                        lUriToBeLoaded.add(Uri.parse(new String(lUri.toString().getBytes(), "ISO-8859-1")));
                    } catch (UnsupportedEncodingException e) {

                        e.printStackTrace();
                    }
					break;
	
				default:
					break;
				}
            }
        }

        final LoadImagesTask lTask;
        if (!lUriToBeLoaded.isEmpty()) {
            lTask = buildLoadImageTask(pContext, pHandler, lUriToBeLoaded, pShowProgress, pStoreImages);
            lTask.launch();
        } else {
            lTask = null;
        }

        return lTask;
    }

    /**
     * Factory for the network task. It is protected, so subclasses can return their own
     * LoadImagesTask. loadImages calls it only with a non-empty URI list and launches what it
     * returns.
     */
    protected LoadImagesTask buildLoadImageTask(final Context pContext, final ImageLoaderHandler pHandler, 
                final List<Uri> pUris, final boolean pShowProgress, final boolean pStoreImages) {
        return new LoadImagesTask(pContext, this, pHandler, pUris, pShowProgress, pStoreImages);
    }

    /**
     * Load and display rounded corner bitmap.
     * 
     * @param pContext
     * @param pUri
     * @param pImageView
     * @param pWidth
     * @param pHeight
     */
    protected void displayRoundedCornersImage(final Context pContext, final Uri pUri, final ImageView pImageView, final int pWidth, final int pHeight) {

        // Same cancel-then-track pattern as displayImage, but pUri is used as given. The callback
        // draws the drawable through a rounded-corner mask of pWidth x pHeight.
        final LoadImagesTask lOldTask = imageViewToLoadImagesTask.get(pImageView);

        // Cancel previous task
        if (lOldTask != null) {
            lOldTask.cancelTask();
        }

        final LoadImagesTask lNewTask = loadImages(pContext, Collections.singleton(pUri),
                new ImageLoaderHandler() {

                    @Override
                    public void handleBitmap(final Uri pUri, final Drawable pDrawable) {

                        ImageUtils.setRoundedCornerBitmap(pWidth, pHeight, pImageView, pDrawable, ROUNDED_CORNER_SIZE);

                        imageViewToLoadImagesTask.remove(pImageView);
                    }
                }, showProgress, false);

        if (lNewTask != null) {
            imageViewToLoadImagesTask.put(pImageView, lNewTask);
        }
    }

    /**
     * Handle the bitmap to be displayed, storing it on disk or adding it to the memory cache.
     * 
     * @param pContext
     * @param pHandler
     * @param pUri
     * @param pDrawable
     * @param pStoreImage 
     */
    protected synchronized void handleBitmapToDisplay(final Context pContext, final ImageLoaderHandler pHandler, final Uri pUri,
            final BitmapDrawable pDrawable, final boolean pStoreImage) {
        
        try {
            // A null drawable or a null bitmap marks the URI as empty for this loader.
            if (pDrawable != null && pDrawable.getBitmap() != null) {

                final BitmapDrawable lBD;
                // Stored images go to a private file and skip the memory cache; a later loadImages
                // finds them through isStoredImage instead. Images that are not stored are cached
                // under pUri.
                if (pStoreImage) {

                    // storeImage returns the same bitmap it wrote, so the drawable wraps the
                    // decoded pixels rather than a re-read of the PNG.
                    lBD = new BitmapDrawable(storeImage(pContext, pUri.getPath(), pDrawable.getBitmap()));
                } else {

                    lBD = new BitmapDrawable(pDrawable.getBitmap());
                    cache.put(pUri, lBD);
                }

                // Success callbacks run on the Handler's thread, after this method has returned
                // and released its lock.
                handler.post(new Runnable() {

                    @Override
                    public void run() {

                        pHandler.handleBitmap(pUri, lBD);
                    }
                });
            } else {

                // Later loadImages calls skip this URI. The empty callback runs directly on the
                // current thread, not through the handler.
                emptyUris.add(pUri);

                pHandler.handleEmptyBitmap(pUri, null);
            }
        } catch (IOException e) {
            
            // An IOException from storeImage is only printed. The handler gets neither callback
            // and the URI is not marked empty, so a later call tries it again.
            e.printStackTrace();
        }
    }
    
    /**
     * Scans the app's private file names for the name getImageId builds from pId, stopping at the
     * first match. Each check costs one fileList call, and loadImages makes one for each URI
     * missing from the memory cache.
     */
    protected boolean isStoredImage(final Context pContext, final String pId) {
        
        boolean lOk = false;

		final String lId = getImageId(pId);

		final String[] lList = pContext.fileList();
        
        for (int i=0 ; i<lList.length && !lOk ; i++) {
        	
            lOk = lList[i].equals(lId);
        }
        
        return lOk;
    }

    /**
     * decodeStream returns null for bytes it cannot decode, which gives a drawable with no bitmap.
     * The stream is closed in the finally block even if decoding throws.
     */
    protected synchronized BitmapDrawable loadImage(final Context pContext, final String pId) throws IOException {


		final String lId = getImageId(pId);

        FileInputStream ins = pContext.openFileInput(lId);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(ins);
        } finally {
            ins.close();
        }
        
        return new BitmapDrawable(bitmap);
    }
    
    /**
     * Writes a PNG into MODE_PRIVATE storage under the getImageId name, replacing any file of that
     * name. PNG is lossless, so Bitmap.compress ignores the quality argument 90.
     */
    protected synchronized Bitmap storeImage(final Context pContext, final String pId, final Bitmap pBitmap) throws IOException {

        verifyAvailableSize(pContext);

		final String lId = getImageId(pId);

        FileOutputStream fos = pContext.openFileOutput(lId, Context.MODE_PRIVATE);
        try {
            pBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
        } finally {
            fos.close();
        }

        return pBitmap;
    }

	private String getImageId(final String pId) {

		String lReturn = pId;

		lReturn = lReturn.replaceAll(File.separator, FILE_SEPARATOR);

		return lReturn;
	}

    private void verifyAvailableSize(final Context pContext) {
        
    }
}
