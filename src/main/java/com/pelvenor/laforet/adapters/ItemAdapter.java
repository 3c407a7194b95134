/*
 * Binds a mixed list of header, item, footer and "next" rows to views, choosing the layout, holder
 * class and holder contents from each ItemModel's type. The four type switches must stay in step:
 * a type given a layout also needs a holder class and a holder built from that layout's views.
 * Item rows merge listing thumbnails with custom pictures held in the item-details memory service,
 * show the first as the thumbnail and count the rest.
 */
package com.pelvenor.laforet.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvenor.laforet.R;
import com.pelvenor.laforet.memory.ItemDetailsMemory;
import com.pelvenor.laforet.model.ItemModel;
import com.pelvenor.laforet.model.services.AdsResult;
import com.pelvenor.laforet.utils.LaforetUtils;
import com.pelvenor.utils.adapters.AbstractAdapter;
import com.pelvenor.utils.memory.MemoryProvider;
import com.pelvenor.utils.poiitems.IApplicationConstants;
import com.pelvenor.utils.poiitems.utils.ApplicationProvider;
import com.pelvenor.utils.poiitems.utils.ImageLoader;
import com.pelvenor.utils.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends AbstractAdapter<ItemModel> {

	//
	// PRIVATE ATTRIBUTES
	//

	private final ImageLoader imageLoader = new ImageLoader();

	//
	// CONSTRUCTOR
	//

	public ItemAdapter(Context pContext) {
		super(pContext);

	}

	//
	// INHERITED
	//

	@Override
	protected int getViewLayoutId(ItemModel pData) {
		// Any type not listed falls through to the default and yields 0, meaning no layout.
		int lLayoutid = 0;
		switch (pData.getType()) {
		case ItemModel.TYPE_HEADER:
			lLayoutid = R.layout.adapter_header;
			break;

		case ItemModel.TYPE_ITEM:
			lLayoutid = R.layout.adapter_item;
			break;

		case ItemModel.TYPE_FOOTER:
			lLayoutid = R.layout.adapter_item_footer;
			break;

		case ItemModel.TYPE_NEXT:
			lLayoutid = R.layout.adapter_item_next;
			break;

		default:
			break;
		}
		return lLayoutid;
	}

	//
	// INHERITED
	//

	@Override
	protected Class<? extends ViewHolder> getViewHolderClass(ItemModel pData) {
		// Must map each type to the same holder class that buildViewHolder creates for it, or the
		// cast in refreshView fails.
		Class<? extends ViewHolder> lClass = null;
		switch (pData.getType()) {
		case ItemModel.TYPE_HEADER:
			lClass = ItemHeaderViewHolder.class;
			break;

		case ItemModel.TYPE_ITEM:
			lClass = ItemViewHolder.class;
			break;

		case ItemModel.TYPE_FOOTER:
			lClass = ItemFooterViewHolder.class;
			break;

		case ItemModel.TYPE_NEXT:
			lClass = ItemNextViewHolder.class;
			break;

		default:
			break;
		}
		return lClass;
	}

	@Override
	protected void refreshView(ViewHolder pHolder, ItemModel pData) {
		// Only item and footer rows carry data to bind; header and "next" rows are static.
		if (pData.getType() == ItemModel.TYPE_ITEM) {
			// Any exception while binding an item row is printed and swallowed, so the row keeps
			// whatever it showed before.
			try {
				ItemViewHolder lHolder = (ItemViewHolder) pHolder;
				lHolder.favorizImageView
						.setVisibility(pData.getItem().getExclusive() == 1 ? View.VISIBLE : View.GONE);
				lHolder.prixBleusImageView.setVisibility(pData.getItem().getOplaforet() == 1 ? View.VISIBLE
						: View.GONE);

				// Listing thumbnails come first, then custom pictures, so index 0 is the listing's
				// first picture when it has one.
				List<String> lPics = this.getItemPicturesUrl(this.activity, pData.getData());
				// The stub is set before loading, so the row shows it unless the loader supplies
				// the first picture.
				lHolder.thumb.setImageResource(R.drawable.stub_ad);
				if (!lPics.isEmpty() && lPics.get(0).length() > 0) {
					this.imageLoader.displayImage(this.activity, LaforetUtils.getAdPicture(lPics.get(0)),
							lHolder.thumb);
				}
				// The badge counts the pictures beyond the thumbnail: with 4 pictures it reads
				// "+3"; with one, or an empty first entry, it is hidden.
				if (lPics.size() > 1 && lPics.get(0).length() > 0) {
					lHolder.nb_more_pictures_view.setVisibility(View.VISIBLE);
					lHolder.nb_more_pictures_text.setText("+" + (lPics.size() - 1));
				} else {
					lHolder.nb_more_pictures_view.setVisibility(View.GONE);
				}
				lHolder.price.setText(pData.getItem().getPrice());
				lHolder.location.setText(pData.getItem().getLocation());
				lHolder.detail1.setText(pData.getItem().getType());
				lHolder.detail2.setText(pData.getItem().getDetail());
			} catch (Exception pE) {
				pE.printStackTrace();
			}
		} else if (pData.getType() == ItemModel.TYPE_FOOTER) {
			ItemFooterViewHolder lHolder = (ItemFooterViewHolder) pHolder;
			lHolder.legal1.setText(pData.getLegal());
			lHolder.legal2.setText(pData.getExclu());
			// The badge appears only when the exclusive text is non-empty; an empty string hides
			// it.
			lHolder.badgeView.setVisibility(pData.getExclu().length() > 0 ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected ViewHolder buildViewHolder(ItemModel pData, View pView) {
		// Header and "next" holders have no view references because refreshView binds nothing for
		// them.
		ViewHolder lHolder = null;

		switch (pData.getType()) {
		case ItemModel.TYPE_HEADER:
			lHolder = new ItemHeaderViewHolder();
			break;

		case ItemModel.TYPE_ITEM:
			// These IDs must exist in adapter_item, the layout getViewLayoutId picks for the same
			// type.
			lHolder = new ItemViewHolder();

			((ItemViewHolder) lHolder).thumb = (ImageView) pView.findViewById(R.id.adapter_item_img_thumb);
			((ItemViewHolder) lHolder).nb_more_pictures_view = pView.findViewById(R.id.adapter_item_view_pics);
			((ItemViewHolder) lHolder).nb_more_pictures_text = (TextView) pView
					.findViewById(R.id.adapter_item_txt_pics);
			((ItemViewHolder) lHolder).price = (TextView) pView.findViewById(R.id.adapter_item_txt_1);
			((ItemViewHolder) lHolder).location = (TextView) pView.findViewById(R.id.adapter_item_txt_2);
			((ItemViewHolder) lHolder).detail1 = (TextView) pView.findViewById(R.id.adapter_item_txt_3);
			((ItemViewHolder) lHolder).detail2 = (TextView) pView.findViewById(R.id.adapter_item_txt_4);
			((ItemViewHolder) lHolder).favorizImageView = (ImageView) pView
					.findViewById(R.id.adapter_item_image_favoriz);
			((ItemViewHolder) lHolder).prixBleusImageView = (ImageView) pView
					.findViewById(R.id.adapter_item_image_prix_bleus);

			break;

		case ItemModel.TYPE_FOOTER:
			// These IDs must exist in adapter_item_footer.
			lHolder = new ItemFooterViewHolder();

			((ItemFooterViewHolder) lHolder).legal1 = (TextView) pView.findViewById(R.id.adapter_item_footer_txt_1);
			((ItemFooterViewHolder) lHolder).legal2 = (TextView) pView.findViewById(R.id.adapter_item_footer_txt_2);
			((ItemFooterViewHolder) lHolder).badgeView = pView.findViewById(R.id.adapter_item_footer_view_badge);
			break;

		case ItemModel.TYPE_NEXT:
			lHolder = new ItemNextViewHolder();
			break;

		default:
			break;
		}
		return lHolder;
	}

	/**
	 * Caches the item row's child views so refreshView does not look them up each time.
	 */
	class ItemViewHolder extends ViewHolder {
		ImageView thumb;
		View nb_more_pictures_view;
		TextView nb_more_pictures_text;
		TextView price;
		TextView location;
		TextView detail1;
		TextView detail2;
		ImageView favorizImageView;
		ImageView prixBleusImageView;
	}

	class ItemHeaderViewHolder extends ViewHolder {
	}

	class ItemFooterViewHolder extends ViewHolder {
		TextView legal1;
		TextView legal2;
		View badgeView;
	}

	class ItemNextViewHolder extends ViewHolder {
	}

	/**
	 * Builds the picture URL list for one ad: its separated thumbnail string, minus entries
	 * starting with "dpe" and passed through getAdPicture, followed by its non-empty custom
	 * pictures.
	 */
	private ArrayList<String> getItemPicturesUrl(Context pContext, AdsResult.Ad pAd) {
		ArrayList<String> lList = new ArrayList<String>();

		List<String> lPics = Utils.parseSeparatedString(pAd.getThURL());
		for (String lPic : lPics) {
			// Entries beginning with "dpe" are left out of the list.
			if (!lPic.startsWith("dpe")) {
				lList.add(LaforetUtils.getAdPicture(lPic));
			}
		}

		// Custom pictures come from the item-details memory service, looked up by the ad's id, and
		// are added as stored, without getAdPicture.
		List<String> lCustomPictures = ((ItemDetailsMemory) MemoryProvider.getInstance()
				.getService(pContext, ApplicationProvider.getInstance().getMemory(IApplicationConstants.MEMORY_ITEM_DETAILS)))
				.getItem(pContext, pAd.getId()).getCustomPicures();
		for (String lPic : lCustomPictures) {
			if (lPic.length() > 0) {
				lList.add(lPic);
			}
		}
		return lList;
	}

}
