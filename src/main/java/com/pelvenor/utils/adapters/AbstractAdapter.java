package com.pelvenor.utils.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * List adapter built on view holders. Each row kind has its own layout and {@link ViewHolder}
 * class, declared as a member class of the adapter; a row view is recycled only for a row of
 * the same holder class.
 *
 * @param <D> Row data.
 */
public abstract class AbstractAdapter<D> extends BaseAdapter {

	/**
	 * Views of a row, found once when the row view is inflated and kept as its tag.
	 */
	public static class ViewHolder {
	}

	protected final Context activity;
	protected List<D> data = new ArrayList<D>();

	/** Holder classes declared in the adapter, one view type each, sorted by name. */
	private final List<Class<?>> holderClasses = new ArrayList<Class<?>>();

	public AbstractAdapter(Context pContext) {
		activity = pContext;
		for (Class<?> lClass = getClass(); lClass != AbstractAdapter.class; lClass = lClass.getSuperclass()) {
			for (Class<?> lMember : lClass.getDeclaredClasses()) {
				if (ViewHolder.class.isAssignableFrom(lMember)) {
					holderClasses.add(lMember);
				}
			}
		}
		Collections.sort(holderClasses, new Comparator<Class<?>>() {
			@Override
			public int compare(Class<?> pFirst, Class<?> pSecond) {
				return pFirst.getName().compareTo(pSecond.getName());
			}
		});
	}

	/**
	 * Replace the rows. The list itself is kept, so changes made to it through {@link #getData()}
	 * show after {@link #notifyDataSetChanged()}.
	 * @param pData Rows.
	 */
	public void setData(List<D> pData) {
		data = pData;
		notifyDataSetChanged();
	}

	public List<D> getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public D getItem(int pPosition) {
		return data.get(pPosition);
	}

	@Override
	public long getItemId(int pPosition) {
		return pPosition;
	}

	@Override
	public int getViewTypeCount() {
		return Math.max(1, holderClasses.size());
	}

	/**
	 * The index of the row's holder class; a holder class not declared in the adapter gives
	 * IGNORE_ITEM_VIEW_TYPE, so its views are not recycled.
	 */
	@Override
	public int getItemViewType(int pPosition) {
		int lType = holderClasses.indexOf(getViewHolderClass(getItem(pPosition)));
		return lType < 0 ? IGNORE_ITEM_VIEW_TYPE : lType;
	}

	@Override
	public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
		D lData = getItem(pPosition);
		View lView = pConvertView;
		ViewHolder lHolder;
		if (lView == null) {
			lView = LayoutInflater.from(activity).inflate(getViewLayoutId(lData), pParent, false);
			lHolder = buildViewHolder(lData, lView);
			lView.setTag(lHolder);
		} else {
			lHolder = (ViewHolder) lView.getTag();
		}
		refreshView(lHolder, lData);
		return lView;
	}

	/**
	 * Find the views of a newly inflated row.
	 * @param pData Row data.
	 * @param pView Row view, inflated from {@link #getViewLayoutId(Object)}.
	 * @return Holder, of the class given by {@link #getViewHolderClass(Object)}.
	 */
	protected abstract ViewHolder buildViewHolder(D pData, View pView);

	/**
	 * @param pData Row data.
	 * @return Holder class of the row's kind.
	 */
	protected abstract Class<? extends ViewHolder> getViewHolderClass(D pData);

	/**
	 * @param pData Row data.
	 * @return Layout of the row's kind.
	 */
	protected abstract int getViewLayoutId(D pData);

	/**
	 * Fill a row's views with its data.
	 * @param pHolder Holder built for a row of the same kind.
	 * @param pData Row data.
	 */
	protected abstract void refreshView(ViewHolder pHolder, D pData);
}
