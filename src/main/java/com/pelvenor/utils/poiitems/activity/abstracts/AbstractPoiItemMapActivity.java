package com.pelvenor.utils.poiitems.activity.abstracts;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.pelvenor.utils.googlemaps.AbstractMapActivity;
import com.pelvenor.utils.poiitems.R;

/**
 * Map counterpart of AbstractPoiItemActivity, keeping the same intent-then-header order in
 * onCreate.
 */
public abstract class AbstractPoiItemMapActivity extends AbstractMapActivity implements IPoiItemActivity {
  
  /**
   * Configure the global header. This is called in {@link #onCreate(Bundle) onCreate(Bundle)}.
   *
   * @param pHeader LinearLayout the header layout
   */
  protected abstract void configureHeader(LinearLayout pHeader);

  /**
   * Handle the intent.
   *
   * @param pIntent Intent the intent to handle
   */
  protected void handleIntent(Intent pIntent) {}

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Handled before the header so header setup can use values taken from the intent.
    handleIntent(getIntent());

    // Header setup is optional and is skipped when the layout has no inc_header_layout.
    if (findViewById(R.id.inc_header_layout) != null) {
      configureHeader((LinearLayout) findViewById(R.id.inc_header_layout));
    }
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
  }
}
