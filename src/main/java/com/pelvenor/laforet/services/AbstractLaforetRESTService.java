/*
 * Ties the shared item-service base to data-model parameter and result types for this app's
 * services.
 */
package com.pelvenor.laforet.services;

import com.pelvenor.utils.model.AbstractData;
import com.pelvenor.utils.poiitems.services.AbstractPoiItemService;

public abstract class AbstractLaforetRESTService <P extends AbstractData, R extends AbstractData> extends AbstractPoiItemService<P, R> {
	
}
