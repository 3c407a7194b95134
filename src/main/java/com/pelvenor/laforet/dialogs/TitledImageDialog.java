/*
 * Shows one image under a caller-given title in a full-screen translucent dialog with no title
 * bar. The base dialog calls getTitle for the caption and loadImage to fill its image view, which
 * hands the stored URL to an ImageLoader.
 */
package com.pelvenor.laforet.dialogs;

import android.content.Context;
import android.widget.ImageView;

import com.pelvenor.utils.poiitems.dialogs.abstracts.AbstractDialogImage;
import com.pelvenor.utils.poiitems.utils.ImageLoader;

public class TitledImageDialog extends AbstractDialogImage {

	private final String title;
	private final String url;
	
	/**
	 * Each dialog owns its own loader instance.
	 */
	private final ImageLoader imageLoader = new ImageLoader();
	
	public TitledImageDialog(Context context, String pTitle, String pUrl) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.title = pTitle;
		this.url = pUrl;
	}

	@Override
	protected String getTitle() {
		return title;
	}

	@Override
	protected void loadImage(ImageView pImageView) {
		imageLoader.displayImage(getContext(), url, pImageView);
	}

}
