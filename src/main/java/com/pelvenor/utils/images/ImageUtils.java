/*
 * Static helpers for image loading that share no state. They fill size placeholders in image URLs
 * from a view's size and convert bitmaps to and from text through Base64Coder. Others classify a
 * URI as content-provider media, external-storage file or network, resolve media URIs to file
 * paths, shrink a bitmap to fit the screen, and draw a bitmap into an image view with rounded
 * corners. AbstractImageLoader calls getImageType and getRealPathFromURI to choose how to load
 * each URI, and setRoundedCornerBitmap for its rounded display.
 */
package com.pelvenor.utils.images;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ImageUtils {

    /**
     * Builds the url of a sized image starting with the url of original image. The build is done using
     * the size of the holder imageView.
     * 
     * @param pUrl
     * @param pImageView
     * @return
     */
    public static String buildSizedImageUrl(String pUrl, ImageSwitcher pImageView) {

        // Each placeholder takes the first positive value among layout size, measured size and the
        // default of 110 wide or 80 high. MATCH_PARENT and WRAP_CONTENT are negative, so they fall
        // through. Example: "img_{width}x{height}.jpg" with layout width 200, WRAP_CONTENT height
        // and measured height 150 gives "img_200x150.jpg". String.replace substitutes every
        // occurrence.
        int lDefaultWidth = 110;
        int lDefaultHeight = 80;

        if (pImageView.getLayoutParams().width > 0) {
            pUrl = pUrl.replace("{width}", String.valueOf(pImageView.getLayoutParams().width));
        } else if (pImageView.getWidth() > 0) {
            pUrl = pUrl.replace("{width}", String.valueOf(pImageView.getWidth()));
        } else {
            pUrl = pUrl.replace("{width}", String.valueOf(lDefaultWidth));
        }

        if (pImageView.getLayoutParams().height > 0) {
            pUrl = pUrl.replace("{height}", String.valueOf(pImageView.getLayoutParams().height));
        } else if (pImageView.getHeight() > 0) {
            pUrl = pUrl.replace("{height}", String.valueOf(pImageView.getHeight()));
        } else {
            pUrl = pUrl.replace("{height}", String.valueOf(lDefaultHeight));
        }

        return pUrl;
	}

    public static String buildSizedImageUrl(String pUrl, ImageView pImageView) {

        // Unlike the ImageSwitcher overload, this one does not consult the measured size: a
        // non-positive layout dimension goes straight to the 110 x 80 defaults.
        int lDefaultWidth = 110;
        int lDefaultHeight = 80;

        if (pImageView.getLayoutParams().width > 0) {
            pUrl = pUrl.replace("{width}", String.valueOf(pImageView.getLayoutParams().width));
        } else {
            pUrl = pUrl.replace("{width}", String.valueOf(lDefaultWidth));
        }

        if (pImageView.getLayoutParams().height > 0) {
            pUrl = pUrl.replace("{height}", String.valueOf(pImageView.getLayoutParams().height));
        } else {
            pUrl = pUrl.replace("{height}", String.valueOf(lDefaultHeight));
        }

        return pUrl;
	}
	
	public static Bitmap decodeBitmap(final String pString) {
		
		// Bytes that are not a decodable image make decodeStream return null rather than throw.
		byte[] bytearray = Base64Coder.decode(pString.toCharArray());
	    
	    ByteArrayInputStream lStream = new ByteArrayInputStream(bytearray);
	    
	    Bitmap bm = BitmapFactory.decodeStream(lStream);
	    
	    return bm;
	}

	public static String encodeBitmap(final Bitmap pBitmap) {
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    // PNG is lossless, so quality 0 does not lower image quality. The bytes then become text
	    // through Base64Coder.encode, the counterpart of the decode call in decodeBitmap.
	    pBitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
	    byte[] bitmapdata = bos.toByteArray();
		return new String(Base64Coder.encode(bitmapdata));
	}

	
	public static enum ImageLocationType {
		
		MEDIA, NETWORK, SDCARD
		;
	}
	
	/**
	 * A URI without a scheme counts as SDCARD only when its string starts with the external
	 * storage directory path; any other scheme-less URI yields null. A "content" scheme gives
	 * MEDIA, and every other scheme, such as http or file, gives NETWORK.
	 */
	public static ImageLocationType getImageType(final Context pContext, final Uri pUri) {
		
		if (pUri.getScheme() == null) {
			
			if (pUri.getPathSegments() != null && pUri.toString() != null && pUri.toString().startsWith(Environment.getExternalStorageDirectory().toString())) {

				return ImageLocationType.SDCARD;
			}
		} else {
			
			if (pUri.getScheme().equals("content")) {
				
	            return ImageLocationType.MEDIA;
			}
			else {
				
	            return ImageLocationType.NETWORK;
			}
		}
		
		return null;
	}
	
	public static String getRealPathFromURI(final Context pContext, final Uri contentUri) {
        
		final String lPath;
		// MEDIA URIs are resolved to a file path through the DATA column of the first row. For
		// every other type, and for a URI of no type, the URI string itself is the path.
		final ImageLocationType lType = getImageType(pContext, contentUri);
		if (lType == null) {
			return contentUri.toString();
		}
		switch (lType) {
		case MEDIA:

			String[] proj = { MediaStore.Images.Media.DATA };
	        // Only the DATA column is requested. getColumnIndexOrThrow throws if that column is
	        // absent, and the finally block still closes the cursor in that case.
	        Cursor cursor = pContext.getContentResolver().query(contentUri, proj, null, null, null);
	        try {
	        	int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	        	cursor.moveToFirst();
	        	lPath = cursor.getString(column_index);
	        } finally {
	        	cursor.close();
	        }
	        
			break;

		default:
			
			lPath = contentUri.toString();
			break;
		}
   
        
        return lPath;
    }
	
	/**
	 * Scales by the smaller of the two screen-to-bitmap ratios, so both sides fit and the aspect
	 * ratio is kept; a bitmap already within the screen is returned as it is. Example: 2160x1440
	 * on a 1080x1920 screen gives ratios 0.5 and 1.33, so the result is 1080x720. The int cast
	 * truncates the new sizes.
	 */
	public static Bitmap resizeDrawableToMaxSize(final Context pContext, final Bitmap pSource) {

        final Display display = ((WindowManager) pContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final int width = display.getWidth();
        final int height = display.getHeight();

        if (pSource.getWidth() > width || pSource.getHeight() > height) {

            // Calcul du ratio
            final double lWidthRatio = ((double) width) / ((double) pSource.getWidth());
            final double lHeightRatio = ((double) height) / ((double) pSource.getHeight());
            final double lRatio = Math.min(lWidthRatio, lHeightRatio);

            // Resize du bitmap
            final int lNewWidth = (int) (((double) pSource.getWidth()) * lRatio);
            final int lNewHeight = (int) (((double) pSource.getHeight()) * lRatio);

            final Bitmap lNewBitmap = Bitmap.createScaledBitmap(pSource, lNewWidth, lNewHeight, true);
            
            return lNewBitmap;
        }
        
        return pSource;
    }

	/**
     * Create a rounded corner bitmap.
     * 
     * @param pWidth
     * @param pHeight
     * @param pImageView
     * @param pDrawable
     * @param pixels
     */
    public static synchronized void setRoundedCornerBitmap(final int pWidth, final int pHeight, final ImageView pImageView,
            final Drawable pDrawable, final float pixels) {

        // Draws an opaque rounded rectangle as a mask, then draws the bitmap with SRC_IN, so
        // source pixels survive only inside the mask and the corners stay transparent. Only the
        // mask colour's full alpha matters. The bitmap is stretched to exactly pWidth x pHeight
        // without keeping its aspect ratio. Other drawables, and a BitmapDrawable with no bitmap,
        // are set unchanged.
        if (BitmapDrawable.class.isInstance(pDrawable)) {

            final Bitmap lBitmaptoScale = ((BitmapDrawable) pDrawable).getBitmap();
            if (lBitmaptoScale != null) {

                final Bitmap output = Bitmap.createBitmap(pWidth, pHeight, Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(output);

                final Paint paint = new Paint();
                final Rect rect = new Rect(0, 0, pWidth, pHeight);
                final RectF rectF = new RectF(rect);

                paint.setAntiAlias(true);
                canvas.drawARGB(0, 0, 0, 0);
                paint.setColor(0xff424242);
                canvas.drawRoundRect(rectF, pixels, pixels, paint);

                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                
    			final Bitmap lScaleBitmap = Bitmap.createScaledBitmap(lBitmaptoScale, pWidth, pHeight, true);
                canvas.drawBitmap(lScaleBitmap, rect, rect, paint);

                pImageView.setImageBitmap(output);
            } else {

                pImageView.setImageDrawable(pDrawable);
            }
        } else {

            pImageView.setImageDrawable(pDrawable);
        }
    }
    
	
}
