// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves:
// only the members this project calls.
package com.google.android.maps;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * An overlay of items sharing one marker. populate() reads the items through createItem(i) for
 * i < size(); a tap on an item goes to onTap(index).
 */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final List<Item> items = new ArrayList<Item>();

	/**
	 * @param pDefaultMarker the pin of the items (the stand-in draws none).
	 */
	public ItemizedOverlay(Drawable pDefaultMarker) {
	}

	public abstract int size();

	protected abstract Item createItem(int pIndex);

	protected final void populate() {
		items.clear();
		for (int lIndex = 0; lIndex < size(); lIndex++) {
			items.add(createItem(lIndex));
		}
	}

	public final Item getItem(int pIndex) {
		return items.get(pIndex);
	}

	/**
	 * Called when the item at pIndex is tapped.
	 */
	protected boolean onTap(int pIndex) {
		return false;
	}

	/**
	 * A tap on the map at pPoint: taps the first item placed at that point.
	 */
	public boolean onTap(GeoPoint pPoint, MapView pMapView) {
		for (int lIndex = 0; lIndex < items.size(); lIndex++) {
			if (items.get(lIndex).getPoint().equals(pPoint)) {
				return onTap(lIndex);
			}
		}
		return false;
	}
}
