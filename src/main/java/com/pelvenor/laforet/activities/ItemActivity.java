/*
 * Shows one property advert together with its seller agency, and gives access to that agency's
 * other adverts. The base AbstractItemActivity drives it through hooks. configureMainLayout
 * inflates the layout and binds each button to an inherited handler, refreshUI fills every field,
 * and fireUpdate redraws only the marker or the gallery that a data code names. The bookmark and
 * notes markers read memories shared through MemoryProvider, looked up by the keys that
 * buildItemBookmarkData, buildPoiBookmarkData and getItemId produce. The gallery joins the server
 * thumbnails listed in the advert with custom pictures kept in ItemDetailsMemory.
 */
package com.pelvenor.laforet.activities;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvenor.laforet.R;
import com.pelvenor.laforet.dialogs.TitledImageDialog;
import com.pelvenor.laforet.memory.ItemDetailsMemory;
import com.pelvenor.laforet.model.memory.ItemDetailsModel;
import com.pelvenor.laforet.model.memory.SearchParam;
import com.pelvenor.laforet.model.services.AdResult;
import com.pelvenor.laforet.model.services.Poi;
import com.pelvenor.laforet.utils.LaforetUtils;
import com.pelvenor.utils.memory.MemoryProvider;
import com.pelvenor.utils.model.AbstractData;
import com.pelvenor.utils.poiitems.activity.AbstractItemActivity;
import com.pelvenor.utils.poiitems.memory.BookmarksItemMemory;
import com.pelvenor.utils.poiitems.memory.BookmarksPoiMemory;
import com.pelvenor.utils.poiitems.utils.ApplicationProvider;
import com.pelvenor.utils.poiitems.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of the listing details activity for advert results.<br/>
 * <br/>
 * It shows the property details, the seller agency details and gives access to the agency's other properties.
 * 
 * @see ItemDetailsModel
 */
public class ItemActivity extends AbstractItemActivity<Integer, AdResult, Poi> {

	// ----- Constants

	/** DPE image dialog request. **/
	private static final int DIALOG_DPE = 0;

	// ----- Attributes

	/** Asynchronous image loader. **/
	private final ImageLoader imageLoader;

	// ----- Constructors

	/**
	 * Build the composent and its attributes.
	 */
	public ItemActivity() {

		// A single loader lives as long as the activity. refreshUI and refreshItemPictures each
		// pass it their own Uri-to-ImageView map, so the two calls queue separate sets of images.
		this.imageLoader = new ImageLoader();
	}

	// ----- Override

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu pMenu) {

		// The options menu and its item handling are both delegated to LaforetUtils, just as in
		// ItemListActivity, so the two screens share one menu.
		return LaforetUtils.createOptionMenu(this, pMenu);
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem pItem) {

		return LaforetUtils.onOptionsItemSelected(this, pItem);
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemActivity#buildItemBookmarkData(java.lang.Object)
	 */
	@Override
	protected Object buildItemBookmarkData(final AdResult pItem) {

		// The item bookmark key is the advert id boxed as an Integer. refreshItemBookmarkBtn
		// queries the memory with this same key, so changing the key type here changes which
		// bookmarks are found.
		return Integer.valueOf(pItem.getAdsResultAd().getId());
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemActivity#buildPoiBookmarkData(java.lang.Object)
	 */
	@Override
	protected Object buildPoiBookmarkData(final AdResult pItem) {

		// pItem is not used. The key is the id of the agency returned by getPoi, that is, the
		// current item's agency.
		return Integer.valueOf(getPoi().getId());
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemActivity#buildPoiItemsParams(java.lang.Object)
	 */
	@Override
	protected AbstractData buildPoiItemsParams(final Poi pPoi) {

		// Builds the search that lists the agency's other adverts. The agency id comes from pPoi,
		// while the display name comes from getPoi().
		final SearchParam lParam;

		lParam = new SearchParam();

		// Setting s to 1 hides the memorize header button on the resulting list, because
		// ItemListActivity.configureHeaderButton shows it only when s is 0.
		lParam.getParam().setS(1);
		lParam.getParam().setId(String.valueOf(pPoi.getId()));
		// ItemListActivity.refreshUI shows this name in its summary line when the search has no
		// localisation text.
		lParam.setAgencyName(getPoi().getText());

		return lParam;
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemActivity#configureHeader(android.widget.LinearLayout)
	 */
	@Override
	protected void configureHeader(final LinearLayout pHeader) {

		LaforetUtils.configureHeader(pHeader);
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemActivity#configureMainLayout(android.widget.LinearLayout)
	 */
	@Override
	protected void configureMainLayout(final LinearLayout pMainLayout) {

		final LayoutInflater lInflater;
		final View lView;

		lInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated without a parent and then appended to the main layout. The
		// findViewById calls below must come after addView so the inflated views can be reached
		// from the activity.
		lView = lInflater.inflate(R.layout.inc_item, null);

		pMainLayout.addView(lView);

		// The thumbnail and the "view pictures" area both open the same gallery handler.
		this.findViewById(R.id.inc_item_img_thumb).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {

				ItemActivity.this.handleItemPictures();
			}
		});

		this.findViewById(R.id.inc_item_view_pics).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {

				ItemActivity.this.handleItemPictures();
			}
		});

		// Tapping the DPE image calls showDialog with DIALOG_DPE. onCreateDialog answers this by
		// building a TitledImageDialog from getDpeUrl.
		this.findViewById(R.id.inc_item_img_dpe).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {

				ItemActivity.this.showDialog(DIALOG_DPE);
			}
		});

		// The item actions are share, notes, add picture and bookmark. Each one only forwards to
		// an inherited handler.
		this.findViewById(R.id.inc_item_btn_share).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {

				ItemActivity.this.handleItemShare();
			}
		});

		this.findViewById(R.id.inc_item_btn_notes).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {

				ItemActivity.this.handleItemNotes();
			}
		});

		this.findViewById(R.id.inc_item_btn_add_pic).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {

				ItemActivity.this.handleItemAddPicture();
			}
		});

		this.findViewById(R.id.inc_item_btn_bookmark).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {

				ItemActivity.this.handleItemBookmark();
			}
		});

		// From here on the buttons act on the agency rather than the advert: call, email, map,
		// bookmark and the list of its other adverts.
		this.findViewById(R.id.inc_item_btn_call).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {

				ItemActivity.this.handlePoiCall();
			}
		});

		this.findViewById(R.id.inc_item_btn_poi_mail).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {

				ItemActivity.this.handlePoiEmail();
			}
		});

		this.findViewById(R.id.inc_item_btn_map).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {

				ItemActivity.this.handlePoiMap();
			}
		});

		this.findViewById(R.id.inc_item_btn_poi_bookmark).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {

				ItemActivity.this.handlePoiBookmark();
			}
		});

		this.findViewById(R.id.inc_item_btn_more_ads).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {

				ItemActivity.this.handlePoiItems();
			}
		});
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemActivity#fireUpdate(int)
	 */
	@Override
	protected void fireUpdate(final int pDataCode) {

		// Each data code refreshes only the part of the screen that depends on it. Any code not
		// listed falls to the empty default and changes nothing.
		switch (pDataCode) {
			case DATA_ITEM_BOOKMARK:
				this.refreshItemBookmarkBtn();
				break;
			case DATA_ITEM_NOTES:
				this.refreshItemNotesBtn();
				break;
			case DATA_ITEM_PICTURES:
				this.refreshItemPictures();
				break;
			case DATA_POI_BOOKMARK:
				this.refreshPoiBookmarkBtn();
				break;
			default:
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemActivity#getItemId()
	 */
	@Override
	protected Integer getItemId() {

		// This returns the same advert id that buildItemBookmarkData uses. It is also the key for
		// the ItemDetailsMemory entry that holds notes and custom pictures.
		return Integer.valueOf(this.getItem().getAdsResultAd().getId());
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemActivity#getItemPicturesUrl()
	 */
	@Override
	protected ArrayList<String> getItemPicturesUrl() {

		final ArrayList<String> lList;
		final String[] lPics;
		final ItemDetailsModel lContent;
		final List<String> lCustomPictures;

		lList = new ArrayList<String>();

		// The server thumbnails are one ';'-separated string. Empty entries and entries starting
		// with "dpe" are dropped, and the rest become full URLs. For example,
		// "a.jpg;dpe1.jpg;;b.jpg" keeps only a.jpg and b.jpg.
		lPics = this.getItem().getAd().getThURL().split(";");

		for (int lIndex = 0; lIndex < lPics.length; lIndex++) {

			if (lPics[lIndex].length() > 0 && !lPics[lIndex].startsWith("dpe")) {

				lList.add(LaforetUtils.getAdPicture(lPics[lIndex]));
			}
		}

		// MEMORY_ITEM_DETAILS is the same ItemDetailsMemory that refreshItemNotesBtn reads. User-added
		// pictures come after the server ones and are added as stored, without getAdPicture.
		lContent = ((ItemDetailsMemory) MemoryProvider.getInstance().getService(
				this,
				ApplicationProvider.getInstance().getMemory(MEMORY_ITEM_DETAILS))).
				getItem(this, this.getItemId());

		// Stored entries are filtered only for emptiness. The first list element is the first
		// server picture when there is one, and refreshItemPictures uses that element as the main
		// thumbnail.
		lCustomPictures = lContent.getCustomPicures();

		for (final String lPic : lCustomPictures) {

			if (lPic.length() > 0) {

				lList.add(lPic);
			}
		}

		return lList;
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemActivity#getPoi()
	 */
	@Override
	protected Poi getPoi() {

		// The agency is read from the current item on every call. Every agency field shown on this
		// screen therefore comes from the item's agency.
		return this.getItem().getAgency();
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemActivity#getPoiCallingNumber()
	 */
	@Override
	protected String getPoiCallingNumber() {

		return this.getPoi().getPhone();
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemActivity#getShareTitle()
	 */
	@Override
	protected String getShareTitle() {

		// The share title is the advert type and location joined by " - ".
		return this.getItem().getAdsResultAd().getType() + " - " + this.getItem().getAdsResultAd().getLocation();
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemActivity#getShareText()
	 */
	@Override
	protected String getShareText() {

		// The share text is the price, a line break, the detail line, a blank line, and then the
		// advert description.
		return this.getItem().getAdsResultAd().getPrice() + "\n" + this.getItem().getAdsResultAd().getDetail() + "\n\n"
				+ this.getItem().getAd().getDesc();
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemActivity#getPoiEmail()
	 */
	@Override
	protected String getPoiEmail() {

		return this.getPoi().getEmail();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreateDialog(int)
	 */
	@Override
	protected Dialog onCreateDialog(final int id) {

		final Dialog lDialog;
		final TitledImageDialog lImageDialog;

		// The legacy dialog API calls this once per id and caches the result. The DPE URL is
		// therefore read when the dialog is first shown, and later showDialog calls reuse that
		// same dialog.
		switch (id) {
			case DIALOG_DPE:

				lImageDialog = new TitledImageDialog(this, "DPE", this.getDpeUrl());

				lDialog = lImageDialog;
				// build runs after the dialog is assigned. Any id other than DIALOG_DPE falls back
				// to the superclass.
				lImageDialog.build();
				break;
			default:

				lDialog = super.onCreateDialog(id);
		}
		return lDialog;
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvenor.utils.poiitems.activity.AbstractItemActivity#refreshUI()
	 */
	@Override
	protected void refreshUI() {

		final Map<Uri, ImageView> lImageMap;

		// The two badges appear only when the flag is exactly 1. Any other value hides them with
		// GONE.
		this.findViewById(R.id.inc_item_details_image_favoriz).setVisibility(
				this.getItem().getAdsResultAd().getExclusive() == 1 ? View.VISIBLE: View.GONE);
		this.findViewById(R.id.inc_item_details_image_prix_bleus).setVisibility(
				this.getItem().getAdsResultAd().getOplaforet() == 1 ? View.VISIBLE: View.GONE);

		((TextView) this.findViewById(R.id.inc_item_txt_1)).setText(
				this.getItem().getAdsResultAd().getPrice());
		((TextView) this.findViewById(R.id.inc_item_txt_2)).setText(
				this.getItem().getAdsResultAd().getLocation());
		((TextView) this.findViewById(R.id.inc_item_txt_3)).setText(
				this.getItem().getAdsResultAd().getType());
		((TextView) this.findViewById(R.id.inc_item_txt_4)).setText(
				this.getItem().getAdsResultAd().getDetail());

		// This map gathers the DPE image and the agency logo so they load in the single
		// displayImages call at the end. The gallery images load separately inside
		// refreshItemPictures.
		lImageMap = new HashMap<Uri, ImageView>();

		this.refreshItemPictures();

		// A null or empty description hides the whole details block. The text view is still set in
		// either case.
		this.findViewById(R.id.inc_item_view_details).setVisibility(
				this.getItem().getAd().getDesc() != null && this.getItem().getAd().getDesc().length() > 0 ?
				View.VISIBLE: View.GONE);
		((TextView) this.findViewById(R.id.inc_item_txt_details)).setText(
				this.getItem().getAd().getDesc());

		this.findViewById(R.id.inc_item_view_dpe).setVisibility(
				this.getDpeUrl() != null && this.getDpeUrl().length() > 0 ?
				View.VISIBLE: View.GONE);
		// getDpeUrl returns null when the advert has no DPE, so the image is queued only when a
		// URL exists.
		if (this.getDpeUrl() != null && this.getDpeUrl().length() > 0) {

			lImageMap.put(Uri.parse(this.getDpeUrl()), (ImageView) this.findViewById(R.id.inc_item_img_dpe));
		}

		this.refreshItemNotesBtn();
		this.refreshItemBookmarkBtn();

		// The agency logo is queued only when the agency's picture name is non-empty. getPoiPicUrl
		// then turns that name into a full URL.
		if (this.getPoi().getPic().length() > 0) {

			lImageMap.put(Uri.parse(this.getPoiPicUrl()), (ImageView) this.findViewById(R.id.inc_item_img_poi));
		}

		((TextView) this.findViewById(R.id.inc_item_poi_txt_1)).setText(
				this.getPoi().getText());
		((TextView) this.findViewById(R.id.inc_item_poi_txt_2)).setText(
				this.getPoi().getAdr1());
		((TextView) this.findViewById(R.id.inc_item_poi_txt_3)).setText(
				this.getPoi().getPostal() + " " + this.getPoi().getCity());

		((TextView) this.findViewById(R.id.inc_item_txt_poi_tel)).setText(
				this.getPoi().getPhone());
		((TextView) this.findViewById(R.id.inc_item_txt_poi_fax)).setText(
				this.getPoi().getFax());

		// The phone and fax rows are hidden when their text is empty. The schedule block below
		// follows the same rule.
		this.findViewById(R.id.inc_item_row_poi_tel).setVisibility(this.getPoi().getPhone().length() > 0 ?
				View.VISIBLE: View.GONE);
		this.findViewById(R.id.inc_item_row_poi_fax).setVisibility(this.getPoi().getFax().length() > 0 ?
				View.VISIBLE: View.GONE);

		this.findViewById(R.id.inc_item_view_schedule).setVisibility(this.getPoi().getHour().length() > 0 ?
				View.VISIBLE: View.GONE);
		((TextView) this.findViewById(R.id.inc_item_txt_schedule)).setText(
				this.getPoi().getHour());

		// The agency bookmark marker is refreshed here. The item markers were refreshed above, so
		// refreshUI leaves every marker consistent with the memories.
		this.refreshPoiBookmarkBtn();

		((TextView) this.findViewById(R.id.inc_item_txt_legal)).setText(
				this.getItem().getAgency().getLegal());
		((TextView) this.findViewById(R.id.inc_item_txt_legal_2)).setText(
				this.getItem().getExclu());

		// The badge area is visible only when the item's exclusivity text is non-empty. That same
		// text fills the second legal line.
		this.findViewById(R.id.inc_item_view_badge).setVisibility(
				this.getItem().getExclu().length() > 0 ? View.VISIBLE: View.GONE);

		// The DPE image and the logo are handed to the loader together. If neither exists, an
		// empty map is passed.
		this.imageLoader.displayImages(this, lImageMap);
	}

	// ----- Other Methods

	/**
	 * Gets the DPE image URL of the current property.
	 * @return DPE image URL or null if the property has none.
	 */
	private String getDpeUrl() {

		// When dpe_url is set, it is expanded with the same LaforetUtils.getAdPicture used for
		// gallery thumbnails. When it is null or empty, the method returns null.
		return this.getItem().getAd().getDpe_url() != null && this.getItem().getAd().getDpe_url().length() > 0 ?
				LaforetUtils.getAdPicture(this.getItem().getAd().getDpe_url()): null;
	}

	/**
	 * Gets the seller agency logo URL.
	 * @return Image URL or null if the agency hasn't set a logo.
	 */
	private String getPoiPicUrl() {

		// Agency logos go through getPoiPicture instead of getAdPicture. The method returns null
		// for a null or empty picture name.
		return this.getItem().getAgency().getPic() != null && this.getItem().getAgency().getPic().length() > 0 ?
				LaforetUtils.getPoiPicture(this.getItem().getAgency().getPic()): null;
	}

	/**
	 * Refresh the marker of the item bookmark button.
	 */
	private void refreshItemBookmarkBtn() {

		final BookmarksItemMemory lMemory;
		final Object lBookmarkData;

		// MEMORY_BOOKMARKS_ITEM is read as BookmarksItemMemory, and the marker follows the key from
		// buildItemBookmarkData.
		lMemory = MemoryProvider.getInstance().getService(
				this,
				ApplicationProvider.getInstance().getMemory(MEMORY_BOOKMARKS_ITEM));
		// The marker is visible only while the memory reports this key as bookmarked.
		lBookmarkData = this.buildItemBookmarkData(this.getItem());

		this.findViewById(R.id.inc_item_img_btn_bookmark_marker).setVisibility(
				lMemory.isBookmarked(lBookmarkData) ? View.VISIBLE: View.GONE);
	}

	/**
	 * Refresh the marker of the notes button.
	 */
	private void refreshItemNotesBtn() {

		final ItemDetailsMemory lMemory;
		final ItemDetailsModel lContent;

		lMemory = MemoryProvider.getInstance().getService(
				this,
				ApplicationProvider.getInstance().getMemory(MEMORY_ITEM_DETAILS));
		// The notes marker shows whenever the stored notes for this advert id are non-empty.
		lContent = lMemory.getItem(this, this.getItemId());

		this.findViewById(R.id.inc_item_img_btn_notes_marker).setVisibility(
				lContent.getNotes().length() > 0 ? View.VISIBLE: View.GONE);
	}

	/**
	 * Manage the pictures of the current property.
	 */
	private void refreshItemPictures() {

		final Map<Uri, ImageView> lImageMap;
		final List<String> lPics;

		lImageMap = new HashMap<Uri, ImageView>();
		// The layout has four picture slots. The main thumbnail shows picture 0, and th0, th1 and
		// th2 show pictures 1 to 3. With six pictures, all four slots fill and the counter reads
		// "+ 2". With a single picture, only the main thumbnail is set and the "view pictures"
		// area is hidden.
		lPics = this.getItemPicturesUrl();
		if (!lPics.isEmpty() && lPics.get(0).length() > 0) {

			lImageMap.put(Uri.parse(lPics.get(0)), (ImageView) this.findViewById(R.id.inc_item_img_thumb));
		}

		this.findViewById(R.id.inc_item_view_pics).setVisibility(
				lPics.size() > 1 ? View.VISIBLE: View.GONE);
		// th1, th2 and the counter use INVISIBLE rather than GONE, so they keep their space in the
		// row. th0 is not toggled here.
		this.findViewById(R.id.inc_item_img_th1).setVisibility(
				lPics.size() > 2 ? View.VISIBLE: View.INVISIBLE);
		this.findViewById(R.id.inc_item_img_th2).setVisibility(
				lPics.size() > 3 ? View.VISIBLE: View.INVISIBLE);
		this.findViewById(R.id.inc_item_view_more_pics).setVisibility(
				lPics.size() > 4 ? View.VISIBLE: View.INVISIBLE);

		if (lPics.size() > 1) {

			lImageMap.put(Uri.parse(lPics.get(1)), (ImageView) this.findViewById(R.id.inc_item_img_th0));
		}
		if (lPics.size() > 2) {

			lImageMap.put(Uri.parse(lPics.get(2)), (ImageView) this.findViewById(R.id.inc_item_img_th1));
		}
		if (lPics.size() > 3) {

			lImageMap.put(Uri.parse(lPics.get(3)), (ImageView) this.findViewById(R.id.inc_item_img_th2));
		}
		// The counter shows how many pictures lie beyond the four slots, which is size minus 4.
		if (lPics.size() > 4) {

			((TextView) this.findViewById(R.id.inc_item_txt_more_pics)).setText("+ " + (lPics.size() - 4));
		}

		this.imageLoader.displayImages(this, lImageMap);
	}

	/**
	 * Refresh the marker of the agency bookmark button.
	 */
	private void refreshPoiBookmarkBtn() {

		final BookmarksPoiMemory lMemory;
		final Object lBookmarkData;

		// MEMORY_BOOKMARKS_POI is read as BookmarksPoiMemory, keyed by the agency id.
		lMemory = MemoryProvider.getInstance().getService(
				this,
				ApplicationProvider.getInstance().getMemory(MEMORY_BOOKMARKS_POI));
		// The key is the agency id, built the same way when the user toggles the agency bookmark.
		lBookmarkData = this.buildPoiBookmarkData(this.getItem());

		this.findViewById(R.id.inc_item_img_btn_poi_bookmark_marker).setVisibility(
				lMemory.isBookmarked(lBookmarkData) ? View.VISIBLE: View.GONE);
	}
}
