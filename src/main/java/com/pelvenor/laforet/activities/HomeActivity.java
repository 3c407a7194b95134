/*
 * The home screen. It uses the home layout and attaches a click listener to five of its views.
 * Four of them open the ads search, agencies search, bookmarks and saved searches through
 * LaforetUtils. The fifth builds and shows the information dialog.
 */
package com.pelvenor.laforet.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvenor.laforet.R;
import com.pelvenor.laforet.dialogs.PlusDialog;
import com.pelvenor.laforet.utils.LaforetUtils;
import com.pelvenor.utils.poiitems.activity.AbstractHomeActivity;

/**
 * The home page: ads search, agencies search, bookmarks, saved searches and the information
 * dialog.
 */
public class HomeActivity extends AbstractHomeActivity {

	@Override
	public int getLayoutId() {
		// This layout must contain the five view ids used in onCreate, or findViewById returns
		// null there.
		return R.layout.home;
	}

	@Override
	protected void configureHeader(LinearLayout pHeader) {
		LaforetUtils.configureHeader(pHeader);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return LaforetUtils.createOptionMenu(this, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return LaforetUtils.onOptionsItemSelected(this, item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No setContentView is called in this class, so the views must come from super.onCreate.
		// The listeners therefore have to be attached after it.
		super.onCreate(savedInstanceState);

		findViewById(R.id.home_view_ads).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pView) {
				LaforetUtils.displayItemSearch(HomeActivity.this);
			}
		});
		findViewById(R.id.home_view_agencies).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pView) {
				LaforetUtils.displayPoiSearch(HomeActivity.this);
			}
		});
		findViewById(R.id.home_view_bookmarks).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pView) {
				LaforetUtils.displayBookmarks(HomeActivity.this);
			}
		});
		findViewById(R.id.home_view_searches).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pView) {
				LaforetUtils.displaySearches(HomeActivity.this);
			}
		});
		findViewById(R.id.home_view_i).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pView) {
				// build() is called before show(), so the dialog's content is set up before it
				// appears.
				PlusDialog lDialog = new PlusDialog(HomeActivity.this);
				lDialog.build();
				lDialog.show();
			}
		});
	}
}
