/*
 * Empty abstract base for the saved search entries that SearchList holds.
 */
package com.pelvenor.utils.poiitems.model;

import com.pelvenor.utils.model.AbstractData;

public abstract class AbstractMemorySearchModel extends AbstractData {
	
}
