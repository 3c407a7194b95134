/*
 * Base for a dialog that displays one image with a title in the dialog_image layout. A tap on the
 * main view dismisses it. build() inflates the layout, sets the title from getTitle(), and passes
 * the image view to loadImage() so the subclass fills it.
 */
package com.pelvenor.utils.poiitems.dialogs.abstracts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvenor.utils.poiitems.R;

public abstract class AbstractDialogImage extends AbstractPoiItemsDialog {

	private final LayoutInflater inflater;
	
	private ImageView image;
	
	public AbstractDialogImage(final Context pContext) {
		// Without an explicit theme, the dialog uses R.style.dialog.
		super(pContext, R.style.dialog);
        this.inflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public AbstractDialogImage(final Context pContext, final int pTheme) {
		super(pContext, pTheme);
        this.inflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void build() {
		// Inflated with a null root, because the dialog window acts as the parent.
		this.setContentView(this.inflater.inflate(R.layout.dialog_image, null));
		
		this.findViewById(R.id.dialog_image_main).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(final View v) {
				AbstractDialogImage.this.dismiss();
			}
		});
		((TextView) this.findViewById(R.id.dialog_image_txt)).setText(this.getTitle());
		this.image = (ImageView) this.findViewById(R.id.dialog_image_imageview);
		// loadImage is called only after the content view is set, so the ImageView it receives
		// already exists.
		this.loadImage(this.image);
	}
	
	protected abstract String getTitle();
	
	protected abstract void loadImage(ImageView imageView);

}
