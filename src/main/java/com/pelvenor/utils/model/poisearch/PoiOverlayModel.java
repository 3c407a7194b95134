package com.pelvenor.utils.model.poisearch;

import com.pelvenor.utils.model.AbstractData;

/**
 * What a map overlay needs from one POI P: its position and the POI itself.
 */
public abstract class PoiOverlayModel<P extends AbstractData> extends AbstractData {

	public abstract double getLatitude();

	public abstract double getLongitude();

	public abstract P getPoi();

	public abstract void setPoi(P pPoi);

}
