/*
 * Keeps per-item details, such as custom picture URIs and notes, in a list stored under the
 * preferences name "item_details". Each change looks up or creates the item by id, applies the
 * edit, drops the item when the subclass reports it empty, and then commits.
 */
package com.pelvenor.utils.poiitems.memory;

import android.content.Context;
import android.net.Uri;

import com.pelvenor.utils.memory.AbstractMemory;
import com.pelvenor.utils.poiitems.model.ItemDetailModel;
import com.pelvenor.utils.poiitems.model.ItemDetailsMemoryContent;

public abstract class ItemDetailsMemory<ID, D extends ItemDetailModel<ID>, C extends ItemDetailsMemoryContent<ID, D>> extends AbstractMemory<C> {
	
	protected abstract D newInstance();
	
	protected abstract boolean isEmpty(D pModel);
	
	@Override
	protected String getPrefsName() {
		return "item_details";
	}

	/** Returns the stored item with this id, creating and storing a new one if none exists. */
	public D getItem(final Context pContext, final ID pId) {
		// Linear search that calls equals on each stored id, so every stored model needs a
		// non-null id.
		for (final D model : this.getData().getContent()) {
			if (model.getId().equals(pId)) {
				return model;
			}
		}
		// Creating a model here does not commit it, so the caller persists the change through
		// commit.
		final D model = this.newInstance();
		model.setId(pId);
		this.getData().getContent().add(model);
		return model;
	}
	
	public void removePicture(final Context pContext, final ID pId, final Uri pUri) {
		// Pictures are stored as URI strings, so removal matches on the string form.
		this.getItem(pContext, pId).getCustomPicures().remove(pUri.toString());
		// If the item now holds nothing, it is removed so that empty entries are not persisted.
		// For example, removing the last picture from an item with no notes drops the item.
		if (this.isEmpty(this.getItem(pContext, pId))) {
			this.getData().getContent().remove(this.getItem(pContext, pId));
		}
		this.commit(pContext);
	}

	public void addPicture(final Context pContext, final ID pId, final Uri pUri) {
		this.getItem(pContext, pId).getCustomPicures().add(pUri.toString());
		if (this.isEmpty(this.getItem(pContext, pId))) {
			this.getData().getContent().remove(this.getItem(pContext, pId));
		}
		this.commit(pContext);
	}

	/**
	 * Setting notes that leave the item empty, as judged by the subclass's isEmpty, removes the
	 * whole entry before the commit.
	 */
	public void setNotes(final Context pContext, final ID pId, final String pNotes) {
		this.getItem(pContext, pId).setNotes(pNotes);
		if (this.isEmpty(this.getItem(pContext, pId))) {
			this.getData().getContent().remove(this.getItem(pContext, pId));
		}
		this.commit(pContext);
	}
	
}
