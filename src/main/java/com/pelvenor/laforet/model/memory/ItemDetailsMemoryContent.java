/*
 * Holds the ItemDetailsModel entries kept by ItemDetailsMemory, starting as an empty list.
 * setContent replaces the list reference rather than copying the entries.
 */
package com.pelvenor.laforet.model.memory;

import android.os.Parcelable;

import java.util.ArrayList;

public class ItemDetailsMemoryContent extends com.pelvenor.utils.poiitems.model.ItemDetailsMemoryContent<Integer, ItemDetailsModel> {

	private ArrayList<ItemDetailsModel> content = new ArrayList<ItemDetailsModel>();
	
	public static Parcelable.Creator<ItemDetailsMemoryContent> CREATOR = buildCreator(ItemDetailsMemoryContent.class);
	
	@Override
	public ArrayList<ItemDetailsModel> getContent() {
		return content;
	}

	@Override
	public void setContent(ArrayList<ItemDetailsModel> content) {
		this.content = content;
	}

}
