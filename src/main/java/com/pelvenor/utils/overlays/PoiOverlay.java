package com.pelvenor.utils.overlays;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.pelvenor.utils.R;
import com.pelvenor.utils.googlemaps.AbstractOverlay;
import com.pelvenor.utils.model.AbstractData;
import com.pelvenor.utils.model.poisearch.PoiOverlayModel;

import java.util.List;

/**
 * Overlay with one pin per poi model, at its latitude and longitude. The callout (layout
 * poi_overlay) shows a picto, two texts and a button that opens the poi; without a poi in the
 * model, it has no button.
 */
public abstract class PoiOverlay<P extends AbstractData, PO extends PoiOverlayModel> extends AbstractOverlay<PO> {

	public PoiOverlay(Context pContext, Drawable pMarker, MapView pMapView, List<PO> pData) {
		super(pContext, pMarker, pMapView, pData);
	}

	@Override
	protected OverlayItem getOverlay(PO pData, String pSnippet) {
		GeoPoint lPoint = new GeoPoint((int) (pData.getLatitude() * 1E6), (int) (pData.getLongitude() * 1E6));
		return new OverlayItem(lPoint, getText1(pData), pSnippet);
	}

	@Override
	protected Integer getViewId() {
		return R.layout.poi_overlay;
	}

	@Override
	protected void buildView(View pView, OverlayItem pItem, final PO pData) {
		((ImageView) pView.findViewById(R.id.poi_overlay_img_picto)).setImageDrawable(getPicto(pData));
		((TextView) pView.findViewById(R.id.poi_overlay_textview_one)).setText(getText1(pData));
		((TextView) pView.findViewById(R.id.poi_overlay_textview_two)).setText(getText2(pData));

		ImageView lButton = (ImageView) pView.findViewById(R.id.poi_overlay_img_btn);
		View lSeparator = pView.findViewById(R.id.poi_overlay_view_img);
		// The callout is recycled from one pin to the next, so every part is set again
		if (pData.getPoi() == null) {
			lButton.setOnClickListener(null);
			lButton.setVisibility(View.GONE);
			lSeparator.setVisibility(View.GONE);
		} else {
			lButton.setImageDrawable(getImgBtn(pData));
			lButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View pClicked) {
					handleBtn((P) pData.getPoi());
				}
			});
			lButton.setVisibility(View.VISIBLE);
			lSeparator.setVisibility(View.VISIBLE);
		}
	}

	protected abstract Drawable getPicto(PO pData);

	protected abstract String getText1(PO pData);

	protected abstract String getText2(PO pData);

	protected abstract Drawable getImgBtn(PO pData);

	/**
	 * Called by the callout's button with the poi of the pin.
	 */
	protected abstract void handleBtn(P pPoi);
}
