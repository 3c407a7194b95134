package com.pelvenor.utils.adapters;

import android.content.Context;

/**
 * Adapter of a {@link com.pelvenor.utils.activities.ListActivity}: its rows can be shown in a
 * modifying mode, which subclasses read from {@link #modifying} when refreshing a row.
 *
 * @param <D> Row data.
 */
public abstract class ListAdapter<D> extends AbstractAdapter<D> {

	protected boolean modifying = false;

	public ListAdapter(Context pContext) {
		super(pContext);
	}

	/**
	 * Switch the modifying mode and redraw the rows.
	 * @param pModifying true to modify.
	 */
	public void setModifying(boolean pModifying) {
		modifying = pModifying;
		notifyDataSetChanged();
	}
}
