package com.pelvenor.utils.poiitems.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pelvenor.utils.googleanalytics.GoogleAnalytics;
import com.pelvenor.utils.memory.MemoryProvider;
import com.pelvenor.utils.model.AbstractData;
import com.pelvenor.utils.photos.PhotosUtils;
import com.pelvenor.utils.poiitems.R;
import com.pelvenor.utils.poiitems.activity.abstracts.AbstractPoiItemActivity;
import com.pelvenor.utils.poiitems.memory.BookmarksItemMemory;
import com.pelvenor.utils.poiitems.memory.BookmarksPoiMemory;
import com.pelvenor.utils.poiitems.utils.ApplicationProvider;
import com.pelvenor.utils.utils.Utils;

import java.util.ArrayList;

/**
 * A generic item activity.<br/>
 * In addition with general item display, this activity can also enable the bookmarks, the gallery, the noting,
 * and so on.
 */
public abstract class AbstractItemActivity<ID, I extends AbstractData, P extends AbstractData> extends AbstractPoiItemActivity {

	/**
	 * Ids passed to fireUpdate. This class itself sends only DATA_ITEM_BOOKMARK and
	 * DATA_POI_BOOKMARK.
	 */
	public static final int DATA_ITEM_BOOKMARK = 0;
	public static final int DATA_ITEM_NOTES = 1;
	public static final int DATA_ITEM_PICTURES = 2;
	public static final int DATA_POI_BOOKMARK = 3;
	
	/**
	 * Same key string as AbstractGalleryActivity.FIELD_ITEM.
	 */
	public static final String FIELD_DATA = "item";

	/**
	 * Request codes matched in onActivityResult, so they must stay distinct.
	 */
	protected static final int REQUEST_TAKE_NEW_PICTURE = 0;
	protected static final int REQUEST_CHOOSE_PICTURE = 1;
	protected static final int REQUEST_NOTES = 2;


	private I item;
	
	
	@Override
	public int getLayoutId() {
		return R.layout.item;
	}

	/**
	 * Update the data carried by the specified id.
	 * @param pId Data id.
	 */
    protected abstract void fireUpdate(int pId);

    /**
     * Refresh the UI related to the current item.
     * @see #getItem()	
     */
	protected abstract void refreshUI();
    
    /**
     * Build the object that will be saved in the memory related to the current bookmarked item.
     * @param pItem Item.
     * @return Object that will be saved in the memory.
     */
    protected abstract Object buildItemBookmarkData(I pItem);
    
    /**
     * Build the object that will be saved in the memory related to the current POI.
     * @param pItem Item.
     * @return Object that will be saved in the memory.
     */
    protected abstract Object buildPoiBookmarkData(I pItem);
    
    /**
     * Configure the scroll enclosing the main layout.<br/>
     * Typically, you should put the background image here.
     * @param pScrollView scroll view.
     */
    protected void configureScroll(ScrollView pScrollView) {
    	// Nothing by default.
    }
    
    /**
     * Configure the scroll main layout.
     * @param pLayout Main layout.
     * @see #getLayoutId()
     */
    protected abstract void configureMainLayout(LinearLayout pLayout);

    /**
     * Get the item's text to share through the {@link #handleItemShare()}.
     * @return Item's text to share.
     */
    protected String getShareText() {
    	return "";
    }
    
    /**
     * Get the item's title to share through the {@link #handleItemShare()}.
     * @return Item's title to share.
     */
    protected String getShareTitle() {
        return "";
    }
    
    /**
     * The item's POI to email to.
     * @return Item's POI to email to.
     */
    protected String getPoiEmail() {
        return "";
    }

    /**
     * The item's POI email title.
     * @return Item's POI email title.
     */
    protected String getPoiEmailTitle() {
        return "";
    }

    /**
     * Get the item's POI message to email to.<br/>
     * Default is <code>getString(R.string.email_content)</code>.
     * @return Item's POI message to email to.
     */
    protected String getPoiEmailMessage() {
        return getString(R.string.email_content);
    }

    /**
     * Get the item's POI calling number.
     * @return Item's POI calling number.
     */
    protected String getPoiCallingNumber() {
        return "";
    }

    /**
     * Get the item's POI model.
     * @return Item's POI model.
     */
    protected P getPoi() {
    	// null by default, so handlePoiMap sends a null "poi" extra unless a subclass overrides
    	// this.
    	return null;
    }
    
    /**
     * Get the callback's next data.
     * @param pPoiData POI data.
     * @return The callback's next data.
     */
    protected AbstractData buildPoiItemsParams(P pPoiData) {
    	return null;
    }
    
    /**
     * Get the item's picture URLs.
     * @return The item's picture URLs.
     */
    protected ArrayList<String> getItemPicturesUrl() {
        return null;
    }
    
    /**
     * Get the item data model.
     * @return Item data model.
     */
    protected I getItem() {
        return item;
    }

    /**
     * Handle a picture addition.
     */
    protected void handleItemAddPicture() {

        // Display the chooser, and keep result.
        PhotosUtils.displayAddPhotoChooser(this, REQUEST_TAKE_NEW_PICTURE, REQUEST_CHOOSE_PICTURE);
    }

    /**
     * Handle item bookmark.
     */
    protected void handleItemBookmark() {

        // Update the memory.
        BookmarksItemMemory lMemory = MemoryProvider.getInstance().getService(this, ApplicationProvider.getInstance().getMemory(MEMORY_BOOKMARKS_ITEM));
        // Built once and used for both the check and the change, so both act on the same object.
        Object lBookmarkData = buildItemBookmarkData(item);
        // Toggles the bookmark: an existing one is removed, otherwise one is added. fireUpdate
        // then refreshes the UI.
        if (lMemory.isBookmarked(lBookmarkData)) {
            lMemory.removeData(this, lBookmarkData);
        }
        else {
        	lMemory.addData(this, lBookmarkData);
        }

        // Update ui.
        fireUpdate(DATA_ITEM_BOOKMARK);
    }

    /**
     * Handle the notes callback.
     */
    protected void handleItemNotes() {

        // Call the notes activity.
        Intent lIntent = new Intent(this, ApplicationProvider.getInstance().getActivity(ACTIVITY_NOTES));
        // The reply comes back in onActivityResult under REQUEST_NOTES, which reads its "notes"
        // string extra.
        lIntent.putExtra(FIELD_DATA, item);
        startActivityForResult(lIntent, REQUEST_NOTES);
    }
    
    /**
     * Handle pictures item callback.
     */
    protected void handleItemPictures() {
    	
    	// New activity construction and arguments set.
    	Intent lIntent = new Intent(this, ApplicationProvider.getInstance().getActivity(ACTIVITY_GALLERY));
    	// This key is the one AbstractGalleryActivity.handleIntent reads.
    	lIntent.putExtra(AbstractGalleryActivity.FIELD_ITEM, getItem());
    	
        // Picture activity call.
    	startActivity(lIntent);
    }
    
    /**
     * Handle item sharing.
     */
    protected void handleItemShare() {
        Utils.share(this, getShareTitle(), getShareText());
    }

    /**
     * Handle POI bookmark callback.
     */
    protected void handlePoiBookmark() {

        // Update the memory.
        BookmarksPoiMemory lMemory = MemoryProvider.getInstance().getService(this, ApplicationProvider.getInstance().getMemory(MEMORY_BOOKMARKS_POI));
        // Built once for both the check and the change, as in handleItemBookmark.
        Object lBookmarkData = buildPoiBookmarkData(item);
        if (lMemory.isBookmarked(lBookmarkData)) {
            lMemory.removeData(this, lBookmarkData);
        }
        else {
        	lMemory.addData(this, lBookmarkData);
        }

        // Update ui.
        fireUpdate(DATA_POI_BOOKMARK);
    }

    /**
     * Handle POI call callback.
     */
    protected void handlePoiCall() {
    	
    	// Analytics tracker.
		GoogleAnalytics.getInstance().trackEvent(this, "poi", "call", null, 0);

        // Call!
        Utils.makeCall(this, getPoiCallingNumber());
    }
    
    /**
     * Handle email to POI callback.
     */
    protected void handlePoiEmail() {
    	
    	// Analytics tracker.
		GoogleAnalytics.getInstance().trackEvent(this, "poi", "email", null, 0);

        // Send the email.
        Utils.sendEmail(this,
            new String[] {getPoiEmail()},
            getPoiEmailTitle(),
            getPoiEmailMessage(),
            true
        );
    }

    /**
     * Handle the POI items callback.
     */
    protected void handlePoiItems() {

        // Call the activity.
        Intent lIntent = new Intent(this, ApplicationProvider.getInstance().getActivity(ACTIVITY_ITEM_LIST));
        // With the default getPoi and buildPoiItemsParams, this extra is null.
        lIntent.putExtra("params", buildPoiItemsParams(getPoi()));
        startActivity(lIntent);
    }

    /**
     * Handle POI map callback.
     */
    protected void handlePoiMap() {
        
        // New activity construction and arguments set.
        Intent lIntent = new Intent(this, ApplicationProvider.getInstance().getActivity(ACTIVITY_MAP));
        lIntent.putExtra("poi", getPoi());
        
        // Call.
        startActivity(lIntent);
    }

	@Override
	protected void handleIntent(Intent pIntent) {
		super.handleIntent(pIntent);

        // item is null when the intent carries no FIELD_DATA extra.
        item = getIntent().getParcelableExtra(FIELD_DATA);
	}


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Uri lUri;

        switch (requestCode) {
            case REQUEST_TAKE_NEW_PICTURE:

                // Do we have a picture?
                lUri = PhotosUtils.handleTakePhotoResult(this, resultCode, data);
                // A null URI leaves memory and UI unchanged.
                if (lUri != null) {
                    addPicture(lUri);
                    refreshUI();
                }
                break;

            case REQUEST_CHOOSE_PICTURE:

                // Do we have a picture?
                lUri = PhotosUtils.handleChoosePictureResult(this, resultCode, data);
                if (lUri != null) {
                    addPicture(lUri);
                    refreshUI();
                }
                break;

            case REQUEST_NOTES:

                // Notes are stored under the current getItemId, in the same memory slot as
                // pictures.
                String lNotes = data.getStringExtra("notes");
                ((com.pelvenor.utils.poiitems.memory.ItemDetailsMemory) MemoryProvider.getInstance().getService(
                    this,
                    ApplicationProvider.getInstance().getMemory(MEMORY_ITEM_DETAILS)
                )).setNotes(this, getItemId(), lNotes);
                refreshUI();
                
                break;
            
            default:
            	break;
        }

        // Runs for every request code, after the handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Scroll.
		configureScroll((ScrollView) findViewById(R.id.item_scroll));

		// The layout first...
        configureMainLayout((LinearLayout) findViewById(R.id.item_layout_main));
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so changes stored while another activity was in front show up on
        // return.
        refreshUI();
    }
    
    
	/**
	 * Get the item id.
	 * @return Item id.
	 */
	protected abstract ID getItemId();
    
    private void addPicture(Uri pUri) {

        // Stores the URI under getItemId in MEMORY_ITEM_DETAILS, the memory AbstractGalleryActivity
        // removes pictures from.
        ((com.pelvenor.utils.poiitems.memory.ItemDetailsMemory) MemoryProvider.getInstance().getService(this, ApplicationProvider.getInstance()
            .getMemory(MEMORY_ITEM_DETAILS))).addPicture(this, getItemId(), pUri);
    }
}
