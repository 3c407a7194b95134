package com.pelvenor.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.pelvenor.utils.utils.Utils;

/**
 * Builders of the screen parts shared by the search and bookmark screens: menu bar height and
 * the list that shows, in turn, a "nothing" text, a loading indicator or its rows.
 */
public class PelvenorUtils {

	/** Height of a menu bar, in dp, before the caller's extra height. */
	private static final int MENU_HEIGHT = 40;

	/**
	 * Configures the "nothing" text of a list built by
	 * {@link PelvenorUtils#buildLoadingList(Activity, ListAdapter, OnItemClickListener, OnItemLongClickListener, ILoadingListConfigurator)}.
	 */
	public interface ILoadingListConfigurator {

		/**
		 * @param pTextView Text shown when the list is empty.
		 */
		void configureNothingText(TextView pTextView);
	}

	/**
	 * Height of a menu bar: 40 dp plus the extra height.
	 * @param pContext Context
	 * @param pExtraDp Extra height, in dp
	 * @return Height in pixels
	 */
	public static int getMenuHeight(Context pContext, int pExtraDp) {
		return Utils.convertDpSize(pContext, MENU_HEIGHT + pExtraDp);
	}

	/**
	 * Build a list that can show three states: child 0 the "nothing" text, child 1 a loading
	 * indicator, child 2 the list itself. Child 0 is shown first.
	 * @param pActivity Activity
	 * @param pAdapter Adapter of the list
	 * @param pClickListener Row click listener, or null
	 * @param pLongClickListener Row long click listener, or null
	 * @param pConfigurator Configures the "nothing" text
	 * @return The animator holding the three children
	 */
	public static ViewAnimator buildLoadingList(Activity pActivity, ListAdapter pAdapter,
			OnItemClickListener pClickListener, OnItemLongClickListener pLongClickListener,
			ILoadingListConfigurator pConfigurator) {
		ViewAnimator lAnimator = new ViewAnimator(pActivity);
		lAnimator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		TextView lNothing = new TextView(pActivity);
		lNothing.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		lNothing.setGravity(Gravity.CENTER);
		pConfigurator.configureNothingText(lNothing);
		lAnimator.addView(lNothing);

		ProgressBar lLoading = new ProgressBar(pActivity);
		lLoading.setIndeterminate(true);
		lLoading.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		lAnimator.addView(lLoading);

		ListView lList = new ListView(pActivity);
		lList.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		lList.setAdapter(pAdapter);
		lList.setOnItemClickListener(pClickListener);
		lList.setOnItemLongClickListener(pLongClickListener);
		lAnimator.addView(lList);

		return lAnimator;
	}
}
