package com.pelvenor.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.pelvenor.utils.utils.Utils;

/**
 * Custom horizontal scroll view with a overScroll bounce value depending on the
 * view width. Used to "limit" the bouncing.
 * 
 * Note: on pre-Gingerbread devices, the over scroll mode is left unchanged.
 * 
 */
public class BounceHorizontalScrollView extends HorizontalScrollView {

	public BounceHorizontalScrollView(Context context) {
		super(context);
		initialize(context);
	}

	public BounceHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public BounceHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	/**
	 * The maxOverScroll values passed in are ignored. The limit is half the measured size, so a
	 * 480-pixel-wide view may overscroll 240 pixels. Before measurement the size is 0, so there is
	 * no overscroll.
	 */
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// Limit overscroll to half the view size
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, getMeasuredWidth() / 2,
				getMeasuredHeight() / 2, isTouchEvent);
	}

	private void initialize(Context context) {
		// Overscroll, limited by overScrollBy, is turned on only when this check passes.
		if (Utils.isGingerbreadAvailable()) {
			setOverScrollMode(HorizontalScrollView.OVER_SCROLL_ALWAYS);
		}
	}
}
