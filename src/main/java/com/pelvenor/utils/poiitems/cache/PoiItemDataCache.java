/*
 * Binds the generic cache base to PoiItemData without adding any behaviour of its own.
 */
package com.pelvenor.utils.poiitems.cache;

import com.pelvenor.utils.cache.AbstractCache;
import com.pelvenor.utils.poiitems.model.PoiItemData;

public class PoiItemDataCache extends AbstractCache<PoiItemData> {

}
