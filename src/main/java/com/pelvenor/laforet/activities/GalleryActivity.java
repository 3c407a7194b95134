/*
 * Builds the list of picture addresses for an ad's gallery. The server's pictures come from the
 * ad's ThURL field, which is split on ";". Empty entries and entries starting with "dpe" are
 * dropped, and the rest go through LaforetUtils.getAdPicture. The user's own pictures come next,
 * read from the item details memory under the ad id.
 */
package com.pelvenor.laforet.activities;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.pelvenor.laforet.memory.ItemDetailsMemory;
import com.pelvenor.laforet.model.services.AdResult;
import com.pelvenor.laforet.utils.LaforetUtils;
import com.pelvenor.utils.memory.MemoryProvider;
import com.pelvenor.utils.poiitems.activity.AbstractGalleryActivity;
import com.pelvenor.utils.poiitems.utils.ApplicationProvider;

import java.util.ArrayList;

/**
 * Gallery of an ad's pictures: the server's ones, then the ones the user added.
 */
public class GalleryActivity extends AbstractGalleryActivity<Integer, AdResult> {

	@Override
	public boolean onCreateOptionsMenu(final Menu pMenu) {

		return LaforetUtils.createOptionMenu(this, pMenu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem pItem) {

		return LaforetUtils.onOptionsItemSelected(this, pItem);
	}

	@Override
	protected void configureHeader(final LinearLayout pHeader) {

		LaforetUtils.configureHeader(pHeader);
	}

	@Override
	protected Integer getItemId() {

		// The id comes from getAdsResultAd. The same value is the key used to look up the custom
		// pictures in memory.
		return Integer.valueOf(this.getItem().getAdsResultAd().getId());
	}

	@Override
	protected ArrayList<String> getItemPicturesUrl() {

		final ArrayList<String> lList;
		final String[] lPics;

		lList = new ArrayList<String>();

		// Same pictures, in the same order, as ItemActivity.getItemPicturesUrl.
		lPics = this.getItem().getAd().getThURL().split(";");
		for (final String lPic : lPics) {

			if (lPic.length() > 0 && !lPic.startsWith("dpe")) {

				lList.add(LaforetUtils.getAdPicture(lPic));
			}
		}

		// Custom pictures are added as stored, without getAdPicture, so they must already be full
		// addresses; empty ones are skipped.
		for (final String lPic : ((ItemDetailsMemory) MemoryProvider.getInstance().getService(this,
				ApplicationProvider.getInstance().getMemory(MEMORY_ITEM_DETAILS))).getItem(this, this.getItemId()).getCustomPicures()) {

			if (lPic.length() > 0) {

				lList.add(lPic);
			}
		}

		return lList;
	}

	@Override
	protected void handlePictureFocus(final int pPosition, final String pUrl) {

		// Nothing to update: the gallery shows the picture itself.
	}
}
