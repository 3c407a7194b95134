/*
 * Binds point-of-interest rows to views, using raw type codes: 0 for a header, 1 for a point of
 * interest and 2 for a legal footer. The layout, holder-class and holder-building switches must
 * map each code the same way, since refreshView casts holders by that code. Point rows show a
 * picture, name, two address lines and a phone number; footer rows show one legal text.
 */
package com.pelvenor.laforet.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvenor.laforet.R;
import com.pelvenor.laforet.model.PoiModel;
import com.pelvenor.utils.adapters.AbstractAdapter;
import com.pelvenor.utils.poiitems.utils.ImageLoader;

public class PoiAdapter extends AbstractAdapter<PoiModel> {

	//
	// PRIVATE ATTRIBUTES
	//

	private final ImageLoader imageLoader = new ImageLoader();

	//
	// CONSTRUCTOR
	//

	public PoiAdapter(Context pContext) {
		super(pContext);

	}

	//
	// INHERITED
	//

	@Override
	protected int getViewLayoutId(PoiModel pData) {
		// Codes other than 0, 1 and 2 yield 0, meaning no layout.
		int lLayoutid = 0;
		switch (pData.getType()) {
		case 0:
			lLayoutid = R.layout.adapter_header;
			break;

		case 1:
			lLayoutid = R.layout.adapter_poi;
			break;

		case 2:
			lLayoutid = R.layout.adapter_poi_footer;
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
	protected Class<? extends ViewHolder> getViewHolderClass(PoiModel pData) {
		// Must return the same class buildViewHolder creates for each code, or the cast in
		// refreshView fails.
		Class<? extends ViewHolder> lClass = null;
		switch (pData.getType()) {
		case 0:
			lClass = PoiHeaderViewHolder.class;
			break;

		case 1:
			lClass = PoiViewHolder.class;
			break;

		case 2:
			lClass = PoiFooterViewHolder.class;
			break;

		default:
			break;
		}
		return lClass;
	}

	@Override
	protected void refreshView(ViewHolder pHolder, PoiModel pData) {
		// Unlike the item adapter, no placeholder image is set before loading.
		if (pData.getType() == 1) {
			PoiViewHolder lHolder = (PoiViewHolder) pHolder;
			this.imageLoader.displayImage(this.activity, pData.getPoi().getPicture(), lHolder.thumb);
			lHolder.name.setText(pData.getPoi().getText());
			lHolder.adr1.setText(pData.getPoi().getAdr1());
			// Postal code and city share one line, joined by a single space, e.g. postal "75001"
			// and city "Paris" give "75001 Paris".
			lHolder.adr2.setText(pData.getPoi().getPostal() + " " + pData.getPoi().getCity());
			lHolder.phone.setText(pData.getPoi().getPhone());
		} else if (pData.getType() == 2) {
			PoiFooterViewHolder lHolder = (PoiFooterViewHolder) pHolder;
			lHolder.legal1.setText(pData.getLegal());
		}
	}

	@Override
	protected ViewHolder buildViewHolder(PoiModel pData, View pView) {
		// The header holder is empty because refreshView binds nothing for code 0.
		ViewHolder lHolder = null;

		switch (pData.getType()) {
		case 0:
			lHolder = new PoiHeaderViewHolder();
			break;

		case 1:
			lHolder = new PoiViewHolder();

			((PoiViewHolder) lHolder).thumb = (ImageView) pView.findViewById(R.id.adapter_poi_img_thumb);
			((PoiViewHolder) lHolder).name = (TextView) pView.findViewById(R.id.adapter_poi_txt_1);
			((PoiViewHolder) lHolder).adr1 = (TextView) pView.findViewById(R.id.adapter_poi_txt_2);
			((PoiViewHolder) lHolder).adr2 = (TextView) pView.findViewById(R.id.adapter_poi_txt_3);
			((PoiViewHolder) lHolder).phone = (TextView) pView.findViewById(R.id.adapter_poi_txt_4);
			break;

		case 2:
			lHolder = new PoiFooterViewHolder();

			((PoiFooterViewHolder) lHolder).legal1 = (TextView) pView.findViewById(R.id.adapter_poi_footer_txt_1);
			break;

		default:
			break;
		}
		return lHolder;
	}

	class PoiViewHolder extends ViewHolder {
		ImageView thumb;
		TextView name;
		TextView adr1;
		TextView adr2;
		TextView phone;
	}

	class PoiHeaderViewHolder extends ViewHolder {
	}

	class PoiFooterViewHolder extends ViewHolder {
		TextView legal1;
	}

}
