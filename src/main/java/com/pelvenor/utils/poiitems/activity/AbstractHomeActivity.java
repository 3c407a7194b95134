package com.pelvenor.utils.poiitems.activity;

import com.pelvenor.utils.poiitems.activity.abstracts.AbstractPoiItemActivity;

/**
 * The home page of the application.
 */
public abstract class AbstractHomeActivity extends AbstractPoiItemActivity {

}
