/*
 * Stores per-item details keyed by Integer ids, and gives the shared details memory its content
 * class, a factory for blank models and its rule for when a model holds nothing.
 */
package com.pelvenor.laforet.memory;

import com.pelvenor.laforet.model.memory.ItemDetailsMemoryContent;
import com.pelvenor.laforet.model.memory.ItemDetailsModel;

@SuppressWarnings("rawtypes")
public class ItemDetailsMemory extends com.pelvenor.utils.poiitems.memory.ItemDetailsMemory<Integer, ItemDetailsModel, ItemDetailsMemoryContent> {

	@Override
	protected Class<ItemDetailsMemoryContent> getDataClass() {
		return ItemDetailsMemoryContent.class;
	}

	@Override
	protected boolean isEmpty(ItemDetailsModel pModel) {
		// Example: notes "" with no pictures counts as empty, while notes "" with one picture does
		// not.
		return pModel == null
			|| (pModel.getNotes().length() == 0 && pModel.getCustomPicures().isEmpty());
	}

	@Override
	protected ItemDetailsModel newInstance() {
		return new ItemDetailsModel();
	}

}
