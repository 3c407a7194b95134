/*
 * A WebView that enables JavaScript and plugins, keeps link navigation inside itself, and shows a
 * horizontal progress dialog while a page loads. Each constructor calls initialize, which installs
 * a chrome client and a view client. The chrome client creates the dialog below 100 percent and
 * dismisses it at 100. Overscroll is capped at half the measured size.
 */
package com.pelvenor.utils.widgets;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvenor.utils.utils.Utils;

/**
 * Dynamic web view that automatically display loading progress and handles page
 * switch.
 * 
 */
public class DynamicWebView extends WebView {

	/**
	 * Non-null only during a load; it is cleared at 100 so the next load builds a fresh dialog.
	 */
	private ProgressDialog progressDialog;

	public DynamicWebView(Context context) {
		super(context);
		initialize(context);
	}

	public DynamicWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public DynamicWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	/**
	 * Replaces the caller's maxima with half the measured size; a 480x800 view overscrolls at most
	 * 240 across and 400 down.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// Limit overscroll to half the view size
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				getMeasuredWidth() / 2, getMeasuredHeight() / 2, isTouchEvent);
	}

	@SuppressLint("NewApi")
	private void initialize(Context context) {
		// Activate javascript and plugins
		getSettings().setJavaScriptEnabled(true);
		getSettings().setPluginsEnabled(true);

		if (Utils.isGingerbreadAvailable()) {
			getSettings().setUseWebViewBackgroundForOverscrollBackground(true);
		}

		// Display loading progress
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);

				// Create progress dialog
				if (newProgress < 100 && progressDialog == null) {
					progressDialog = new ProgressDialog(getContext());
					progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					progressDialog.setMax(100);
					progressDialog.show();
				}

				// Update progress
				if (newProgress < 100) {
					progressDialog.setProgress(newProgress);
				}

				// Destroy progress dialog
				if (newProgress == 100 && progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
		});

		// Display next pages in situ
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loading the url here keeps the link in this view.
				view.loadUrl(url);
				return true;
			}
		});
	}
}
