/*
 * Marker type that hands the application constants to implementing activities through inheritance.
 */
package com.pelvenor.utils.poiitems.activity.abstracts;

import com.pelvenor.utils.poiitems.IApplicationConstants;

public interface IPoiItemActivity extends IApplicationConstants {}
