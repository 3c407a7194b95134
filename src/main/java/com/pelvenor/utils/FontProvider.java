/*
 * Holds the app's regular and bold typefaces, loaded once from asset paths named in string
 * resources, and applies them across view trees. getInstance builds the single instance on the
 * first call, and the constructor loads both faces right away. applyFont on an activity or dialog
 * starts from its window's decor view and walks every descendant, giving the bold face to text
 * views that are already bold and the regular face to the rest.
 */
package com.pelvenor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.utils.pelvenor.R;

public class FontProvider {
	private static final String TAG = FontProvider.class.getCanonicalName(); 
	
	private Typeface FACE;
	private Typeface FACEBOLD;
	
	private static FontProvider instance;
	

	/**
	 * Singleton
	 * @param pContext
	 * @return
	 */
	public static synchronized FontProvider getInstance(Context pContext) {
		// Only the first call's context is used to load fonts; later calls return the existing
		// instance and ignore their argument.
		if (instance == null ) {
			instance = new FontProvider(pContext);
		}
		return instance;
	}

	FontProvider(Context pContext) {
		initialize(pContext);
	}

	public void applyFont(final Activity act) {
	    applyFont(act.getWindow().getDecorView());
	}
		
	public void applyFont(final Dialog d) {
	    applyFont(d.getWindow().getDecorView());
	}
	
	public void applyFont(final TextView tv, final Typeface font) {
		tv.setTypeface(font);
	}
	

	public void applyFont(final View v) {
		// If either typeface failed to load or was not configured, no view is changed, children
		// included.
		if (FACE != null && FACEBOLD != null) {
	        if (TextView.class.isInstance(v)) {
	            TextView tv = (TextView)v;
	            // A text view with no typeface set counts as not bold and gets the regular face.
	            if (tv.getTypeface() != null && tv.getTypeface().isBold()) {
	                applyFont(tv, FACEBOLD);
	            } else {
	                applyFont(tv, FACE);
	            }
	        }
	        // Recursion goes depth-first through every child, so a single call on a decor view
	        // restyles the whole window.
	        if (ViewGroup.class.isInstance(v)) {
	            ViewGroup vg = (ViewGroup)v;
	            for (int i = 0; i < vg.getChildCount(); i++)
	                applyFont(vg.getChildAt(i));
	        }
		}
	}


	/** 
	 * Called at the end of constructor
	 * 
	 * @param pContext must not be null
	 */
	public void initialize(final Context pContext) {
		// An empty or null resource value skips loading. A failure to create the typeface is
		// logged and leaves the field null, which turns applyFont into a no-op.
		if ((getTypefaceNormal(pContext) != null) && (getTypefaceNormal(pContext).length() > 0)) {
			try {
				FACE = Typeface.createFromAsset(pContext.getAssets(), getTypefaceNormal(pContext));
			} catch (Exception e) {
				Log.e(TAG, "Problem loading font " + getTypefaceNormal(pContext));
			}
		}
		if ((getTypefaceBold(pContext) != null) && (getTypefaceBold(pContext).length() > 0)) {
			try {
				FACEBOLD = Typeface.createFromAsset(pContext.getAssets(), getTypefaceBold(pContext));
			} catch (Exception e) {
				Log.e(TAG, "Problem loading font " + getTypefaceBold(pContext));
			}
		}
	}

	/**
	 * Protected hooks that return the asset paths for the bold and regular fonts; both are read
	 * from string resources.
	 */
	protected String getTypefaceBold(final Context pContext) {
		return pContext.getString(R.string.font_bold);
	}

	protected String getTypefaceNormal(final Context pContext) {
		return pContext.getString(R.string.font_normal);
	}
}
