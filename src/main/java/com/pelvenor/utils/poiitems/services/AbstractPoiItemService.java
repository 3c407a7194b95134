/*
 * Abstract base for this module's REST services; it adds nothing to AbstractRESTService.
 */
package com.pelvenor.utils.poiitems.services;

import com.pelvenor.utils.model.AbstractData;
import com.pelvenor.utils.services.AbstractRESTService;

public abstract class AbstractPoiItemService<P extends AbstractData, R extends AbstractData> extends AbstractRESTService<P, R> {

}
