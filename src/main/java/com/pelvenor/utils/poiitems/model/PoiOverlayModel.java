/*
 * Restates the overlay model contract of the shared poisearch package as abstract, so subclasses
 * must supply coordinates and get and set the POI.
 */
package com.pelvenor.utils.poiitems.model;

import com.pelvenor.utils.model.AbstractData;

public abstract class PoiOverlayModel<P extends AbstractData>
	extends com.pelvenor.utils.model.poisearch.PoiOverlayModel<P> {

	@Override
	public abstract double getLatitude();

	@Override
	public abstract double getLongitude();

	@Override
	public abstract P getPoi();

	@Override
	public abstract void setPoi(P pPoi);
	
}
