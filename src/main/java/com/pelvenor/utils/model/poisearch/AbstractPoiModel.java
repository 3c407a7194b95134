package com.pelvenor.utils.model.poisearch;

import android.os.Parcelable;

import com.pelvenor.utils.model.AbstractData;
import com.pelvenor.utils.model.IModel;

/**
 * Base for the rows of a POI list, each wrapping a POI P and carrying a kind (getType).
 * Subclasses keep the POI and the kind themselves.
 */
public abstract class AbstractPoiModel<P extends AbstractData> extends AbstractData implements IModel<P> {

	@SuppressWarnings("rawtypes")
	public static Parcelable.Creator<AbstractPoiModel> CREATOR = buildCreator(AbstractPoiModel.class);

	public AbstractPoiModel(P pPoi, int pType) {
	}

	public abstract P getPoi();

}
