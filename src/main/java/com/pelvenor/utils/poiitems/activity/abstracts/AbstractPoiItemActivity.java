package com.pelvenor.utils.poiitems.activity.abstracts;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.pelvenor.utils.activity.AbstractActivity;
import com.pelvenor.utils.poiitems.R;

/**
 * Base for screens without a map; the map base repeats the same onCreate order.
 */
public abstract class AbstractPoiItemActivity extends AbstractActivity implements IPoiItemActivity {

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

    // The intent is handled before configureHeader, so header setup can use values read from it.
    handleIntent(getIntent());

    // Layouts without inc_header_layout skip configureHeader entirely.
    if (findViewById(R.id.inc_header_layout) != null) {
      configureHeader((LinearLayout) findViewById(R.id.inc_header_layout));
    }
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
  }
}
