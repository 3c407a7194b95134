package com.pelvenor.utils.photos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;

import com.pelvenor.utils.images.ImageUtils;
import com.pelvenor.utils.utils.Utils;
import com.utils.pelvenor.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photo utils
 *
 */
public class PhotosUtils extends Utils
{

	/**
	 * Photo handler, allowing the use of only one instance of PhotoTakerHandler class for 
	 * the PhotosUtils class
	 */
	private static final PhotoTakerHandler PHOTO_HANDLER = new PhotoTakerHandler();
	
    /**
     * Choose a picture
     * @param pActivity Activity
     * @param pRequest Activity for result request number
     */
    public static void choosePicture(Activity pActivity, int pRequest)
    {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        pActivity.startActivityForResult(Intent.createChooser(intent, pActivity.getString(R.string.select)), pRequest);
    }
    
    /**
     * Delete a photo
     * @param pContext context
     * @param pPath the photo path
     * @return true if it has been removed from the storage
     */
    public static boolean deletePhoto(Context pContext, String pPath)
    {
        boolean lReturn = false;
        // Only SDCARD images are deleted. Any other image type returns false and leaves storage
        // untouched.
        switch(ImageUtils.getImageType(pContext, Uri.parse(pPath)))
        {
            case SDCARD:
                String lPath = ImageUtils.getRealPathFromURI(pContext, Uri.parse(pPath));
                File lFile = new File(lPath);
                lReturn = lFile.delete();
                break;
        }
        return lReturn;
    }
    
    /**
     * Display an AlertDialog to propose to choose a picture or take a photo
     * @param pContext Context
     * @param pTakePhotoActivityRequest Activity for result request number to take a photo
     * @param pChoosePhotoAcitivtyRequest Activity for result request number to choose a photo
     */
    public static void displayAddPhotoChooser(final Activity pContext, final int pTakePhotoActivityRequest, final int pChoosePhotoAcitivtyRequest)
    {
        
        AlertDialog.Builder lBuilder = new AlertDialog.Builder(pContext);
        lBuilder.setItems(new String[] {
                pContext.getString(R.string.take_photo), 
                pContext.getString(R.string.choose_photo), 
                pContext.getString(R.string.common_cancel)}, 
                new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) 
                    {
                        // which is the index in the array given to setItems: 0 takes a photo, 1
                        // chooses one, 2 cancels.
                        switch(which)
                        {
                            case 0:
                                takePhoto(pContext, pTakePhotoActivityRequest);
                                break;
                            case 1:
                                choosePicture(pContext, pChoosePhotoAcitivtyRequest);
                                break;
                            default:
                                dialog.dismiss();
                                break;
                        }
                    }
                });
        lBuilder.create();
        lBuilder.show();
    }
    
    /**
     * Handle the choose picture result
     * @param pActivity Activity
     * @param pResultCode Result code
     * @param pIntent Intent
     * @return the Uri of the chosen picture, or null if the result is not OK
     */
    public static Uri handleChoosePictureResult(Activity pActivity, int pResultCode, Intent pIntent) 
    {
        if (pResultCode == Activity.RESULT_OK)
        {
            return pIntent.getData();
        }
        // Any result code other than RESULT_OK, including a cancel, gives null.
        return null;
    }
    
    /**
     * Handle the take a photo result
     * @param pActivity Activity
     * @param pResultCode Result code
     * @param pIntent Intent
     * @return the Uri of the picture
     */
    public static Uri handleTakePhotoResult(Activity pActivity, int pResultCode, Intent pIntent)
    {
    	try
    	{
	        if (pResultCode == Activity.RESULT_OK)
	        {
	            // Reads the path set by the last takePhoto call. PHOTO_HANDLER is shared, so a
	            // second takePhoto before this result arrives would point here to the wrong file.
	            File lFile = new File(PHOTO_HANDLER.getCurrentPath());
	            lFile.createNewFile();
	            // The gallery entry is made from the camera's file before it is resized and
	            // overwritten below.
	            MediaStore.Images.Media.insertImage(pActivity.getContentResolver(), lFile.getAbsolutePath(), null, null);
	            // Resize the picture
	            FileInputStream lStream = new FileInputStream(lFile);
	            BitmapDrawable lBD = new BitmapDrawable(pActivity.getResources(), BitmapFactory.decodeStream(lStream));
	            lStream.close();
	            // Get the size of the window
	            Display display = pActivity.getWindowManager().getDefaultDisplay(); 
	            int lScreenWidth = display.getWidth();
	            int lScreenHeigth = display.getHeight();
	            int lWidth, lHeight;
	            // The target box follows the photo's shape: landscape gets the longer screen side
	            // as width, portrait or square the shorter. The photo is scaled to fit that box and
	            // keeps its own shape. For example, a 480x800 screen and a 3264x2448 photo give a
	            // 800x480 box and a 640x480 picture.
	            if(lBD.getBitmap().getWidth() > lBD.getBitmap().getHeight())
	            {
	                lWidth = Math.max(lScreenWidth, lScreenHeigth);
	                lHeight = Math.min(lScreenWidth, lScreenHeigth);
	            }
	            else
	            {
	                lWidth = Math.min(lScreenWidth, lScreenHeigth);
	                lHeight = Math.max(lScreenWidth, lScreenHeigth);
	            }
	            double lRatio = Math.min((double) lWidth / lBD.getBitmap().getWidth(), (double) lHeight / lBD.getBitmap().getHeight());
	            Bitmap lSD = Bitmap.createScaledBitmap(lBD.getBitmap(), (int) (lBD.getBitmap().getWidth() * lRatio), (int) (lBD.getBitmap().getHeight() * lRatio), true);
	            // EXIF must be read while the file is still the camera's output. The PNG written
	            // below carries no orientation tag.
	            int exifOrientation = new ExifInterface(PHOTO_HANDLER.getCurrentPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
	            Matrix mtx = new Matrix();
	            // Only plain 90, 180 and 270 rotations are applied. Flipped or transposed
	            // orientations leave the bitmap as is.
	            switch(exifOrientation) 
	            {
	                case ExifInterface.ORIENTATION_ROTATE_90:
	                    mtx.postRotate(90);
	                    break;
	                case ExifInterface.ORIENTATION_ROTATE_180:
	                    mtx.postRotate(180);
	                    break;
	                case ExifInterface.ORIENTATION_ROTATE_270:
	                    mtx.postRotate(270);
	                    break;
	                default:
	                    break;
	            }
	            // A 90 or 270 rotation swaps the sizes, so 640x480 becomes 480x640.
	            lSD = Bitmap.createBitmap(lSD, 0, 0, lSD.getWidth(), lSD.getHeight(), mtx, true);
	            
	            FileOutputStream out;
	            
	            // A write failure gives null: the file there may be left truncated.
	            try {
	                // Overwrites the camera file in place. The path already ends in ".png" from
	                // generatePath.
	                out = new FileOutputStream(PHOTO_HANDLER.getCurrentPath());

	                lSD.compress(Bitmap.CompressFormat.PNG, 90, out);
	                // PNG is a lossless format, the compression factor is ignored
	                out.close();
	            } catch (Exception e) {
	                    e.printStackTrace();
	                    return null;
	            }
	            // The Uri is a bare file path with no scheme.
	            return Uri.parse(PHOTO_HANDLER.getCurrentPath());
	        }
    	}
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // Reached for a non-OK result or an I/O failure before or during the write.
        return null;
    }

    /**
     * Take a photo
     * @param pContext Context
     * @param pRequestCode Request code
     */
    public static void takePhoto(Activity pContext, int pRequestCode)
    {
    	// The path is set even when directory creation fails, but the camera starts only when
    	// every directory exists.
    	boolean lCreated = PHOTO_HANDLER.generatePath(pContext);
        
        if(lCreated)
        {
	        // Take photo
	        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	        // The camera writes to this file, so the result is read back from this path and not
	        // from the returned intent.
	        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PHOTO_HANDLER.getCurrentPath())));
	        pContext.startActivityForResult(intent, pRequestCode);
        }
        else
        {
        	Utils.notifyErrorUser(pContext, R.string.error_create_photo_file, null);
		}
    }
    
    /**
     * Utils to generate a unique path
     */
    public static class PhotoTakerHandler
    {

    	private String currentPath;
    	
    	/**
    	 * Generate a new path and set it to the currentPath attribute
    	 * @param pContext Context
    	 * @return true if the directories could all be created
    	 */
    	public boolean generatePath(Context pContext)
    	{
    		boolean lCheck = createSubDirs(pContext);
    		// Gives "<directory>/<millis>.png". Two calls within the same millisecond produce the
    		// same path.
    		currentPath = getDirectory(pContext) + "/" + System.currentTimeMillis()+".png";
    		return lCheck;
		}
    	
    	/**
    	 * Return the path of the picture currently take
    	 * @return the current picture path
    	 */
    	public String getCurrentPath()
    	{
    		return currentPath;
    	}
    	
    	/**
    	 * Get the directory
    	 * @param pContext Context
    	 * @return the directory path
    	 */
    	public String getDirectory(Context pContext)
    	{
    		// Froyo and later use the app's external pictures directory. Older builds use a folder
    		// named after the package under the external storage root.
    		return Utils.isFroyoAvailable() ? pContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() : Environment.getExternalStorageDirectory().getAbsolutePath()+"/pelvenor/"+pContext.getPackageName();
    	}
    	
    	/**
    	 * Indicate if the path is in the pelvenor picture directory
    	 * @param pContext Context
    	 * @param pPath Path to search
    	 * @return true if it is in the pelvenor picture directory
    	 */
    	public boolean isInDirectory(Context pContext, String pPath)
    	{
    		// A plain prefix test, so a sibling directory whose name starts with the same text
    		// also matches.
    		return pPath.startsWith(getDirectory(pContext));
    	}
    	
    	/**
    	 * Create SubDirs
    	 * @param pContext Context
    	 * @return true if every missing directory could be created
    	 */
    	protected boolean createSubDirs(Context pContext)
    	{
    		boolean lReturn = true;
    		String lDir = getDirectory(pContext);
            System.err.println(lDir);
            Uri lUri = Uri.parse(lDir);
            File lFile = null;
            // Rebuilds the path from the root one segment at a time, creating each missing level
            // in order.
            for(String lPath : lUri.getPathSegments())
            {
                if(lFile == null)
                {
                    lFile = new File("/"+lPath);
                }
                else
                {
                    lFile = new File(lFile.getAbsolutePath() + "/" + lPath);
                }
                if(!lFile.exists())
                {
                    // One failed mkdir makes the result false, but the loop still tries the deeper
                    // levels.
                    lReturn &= lFile.mkdir();
                }
            }
            return lReturn;
    	}
    }
}
