package com.pelvenor.utils.poiitems.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;

import com.pelvenor.utils.adapters.AbstractAdapter;
import com.pelvenor.utils.images.ImageUtils;
import com.pelvenor.utils.memory.MemoryProvider;
import com.pelvenor.utils.model.AbstractData;
import com.pelvenor.utils.photos.PhotosUtils;
import com.pelvenor.utils.poiitems.R;
import com.pelvenor.utils.poiitems.activity.abstracts.AbstractPoiItemActivity;
import com.pelvenor.utils.poiitems.memory.ItemDetailsMemory;
import com.pelvenor.utils.poiitems.utils.ApplicationProvider;
import com.pelvenor.utils.poiitems.utils.ImageLoader;
import com.pelvenor.utils.utils.Utils;

import java.util.ArrayList;

/**
 * An activity used to diplay an item pictures. An item picture may comes from the initial data model, the SD
 * card, or the media.
 *
 * </p><p>
 * To call this one, you should send the I object (PoiData or ItemDetails) as the FIELD_ITEM putExtra
 * parameter.
 */
public abstract class AbstractGalleryActivity<ID, I extends AbstractData> extends AbstractPoiItemActivity {

	/**
	 * Same key string as AbstractItemActivity.FIELD_DATA. The extra must hold a Parcelable I.
	 */
	public static final String FIELD_ITEM = "item";

	private I item;
    private Gallery gallery;
    private ImageAdapter adapter;


	@Override
	public int getLayoutId() {
		return R.layout.image_viewer;
	}

    /**
     * Function to call when a new image is selected.
     * @param pPosition Image position.
     * @param pUrl Image url.
     */
    protected abstract void handlePictureFocus(int pPosition, String pUrl);
    
    /**
     * Id used to delete the data saved in the memory when a picture is removed.
     * @return Id.
     */
    protected abstract ID getItemId();
    
    /**
     * Get the total URL (picture per picture) of the item.<br/>
     * For gallery.
     * @return Item URL.
     */
    protected abstract ArrayList<String> getItemPicturesUrl();

    public static class ImageViewHolder extends AbstractAdapter.ViewHolder {

        ImageView image;
        View delete;
    }

    public class ImageAdapter extends AbstractAdapter<String> {

		private final ImageLoader loader = new ImageLoader();

        public ImageAdapter(Context pContext) {
            super(pContext);
        }
        
        @Override
        protected AbstractAdapter.ViewHolder buildViewHolder(String pData, View pView) {

			pView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
			ImageViewHolder lHolder = new ImageViewHolder();
            lHolder.image = (ImageView) pView.findViewById(R.id.adapter_image_switcher_img);
            lHolder.delete = pView.findViewById(R.id.adapter_image_switcher_btn_delete);
            return lHolder;
        }

        @Override
        protected Class<? extends AbstractAdapter.ViewHolder> getViewHolderClass(String pData) {
            return ImageViewHolder.class;
        }

        @Override
        protected int getViewLayoutId(String pData) {
            return R.layout.adapter_image_switcher;
        }

        @Override
        protected void refreshView(AbstractAdapter.ViewHolder pHolder, final String pData) {
            ImageViewHolder holder = (ImageViewHolder) pHolder;

            // Image load.
            if (pData != null)
            	loader.displayImage(activity, pData, holder.image);

            // Remove button.
            final ImageUtils.ImageLocationType lType = ImageUtils.getImageType(activity, Uri.parse(pData));
            // Delete is offered only for SDCARD and MEDIA images, the two types deleteImage acts
            // on.
            holder.delete.setVisibility(
                (lType.equals(ImageUtils.ImageLocationType.SDCARD) || lType.equals(ImageUtils.ImageLocationType.MEDIA)
                ? View.VISIBLE
                : View.GONE)
            );
            // A new listener on each refresh replaces the previous one, so the button always
            // targets the URL bound last.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteImage(Uri.parse(pData));
                }
            });
        }
    }

    protected I getItem() {
        return item;
    }
    
    @Override
    protected void handleIntent(Intent pIntent) {
    	// After super.handleIntent, item is read from FIELD_ITEM; it is null when the intent has
    	// no such extra.
    	super.handleIntent(pIntent);
    	
    	// Item data model.
		item = pIntent.getParcelableExtra(FIELD_ITEM);
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// The gallery and its behavior.
        gallery = (Gallery) findViewById(R.id.gallery);
        adapter = new ImageAdapter(this);
        gallery.setAdapter(adapter);
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // position indexes the adapter's data, and that entry is passed on as the picture
                // URL.
                handlePictureFocus(position, adapter.getData().get(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) { }
		});
        adapter.setData(getItemPicturesUrl());
    }

    private void deleteImage(Uri pUri) {

        // File deletion is attempted for every type; below, only the SDCARD branch depends on its
        // result.
        boolean lOk = PhotosUtils.deletePhoto(this, pUri.toString());

        if (ImageUtils.getImageType(this, pUri).equals(ImageUtils.ImageLocationType.SDCARD)) {
            // For SDCARD, memory and list change only when the file was removed; otherwise the
            // user is told and nothing else changes.
            if (lOk) {
                // AbstractItemActivity.addPicture stores pictures in MEMORY_ITEM_DETAILS.
                ItemDetailsMemory lMemory = MemoryProvider.getInstance().getService(this, ApplicationProvider.getInstance().getMemory(MEMORY_ITEM_DETAILS));
                lMemory.removePicture(this, getItemId(), pUri);
                // Removes the first list entry equal to the URI string.
                adapter.getData().remove(pUri.toString());
                adapter.notifyDataSetChanged();
            }
            else
                Utils.notifyErrorUser(this, "Impossible d'effacer la photo " + pUri, null);
        }
        else if (ImageUtils.getImageType(this, pUri).equals(ImageUtils.ImageLocationType.MEDIA)) {
            // MEDIA entries leave memory and the list whatever deletePhoto returned.
            ItemDetailsMemory lMemory = MemoryProvider.getInstance().getService(this, ApplicationProvider.getInstance().getMemory(MEMORY_ITEM_DETAILS));
            lMemory.removePicture(this, getItemId(), pUri);
            adapter.getData().remove(pUri.toString());
            adapter.notifyDataSetChanged();
        }
    }
	
	/*
	 * Memory manage.
	 */
    
    @Override
    public void onDestroy() {

    	// No more used. It is better to clear the adapter.
        gallery.setAdapter(null);
        super.onDestroy();
    }
}
