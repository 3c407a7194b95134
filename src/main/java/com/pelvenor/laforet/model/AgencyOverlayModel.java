package com.pelvenor.laforet.model;

import android.os.Parcelable;

import com.pelvenor.laforet.model.services.Poi;
import com.pelvenor.utils.poiitems.model.PoiOverlayModel;

/**
 * An agency as shown on a map: its pin position and the name and address of its callout. These
 * are copied from the agency, so they stay when the agency itself is dropped with setPoi(null).
 */
public class AgencyOverlayModel extends PoiOverlayModel<Poi> {

	// *************************
	// ********* Data **********
	// *************************

	private Poi poi;
	private String name;
	private String adr;
	private double latitude;
	private double longitude;
	/**
	 * Android needs this to rebuild the model from a Parcel.
	 */
	public static Parcelable.Creator<AgencyOverlayModel> CREATOR = buildCreator(AgencyOverlayModel.class);

	// *************************
	// ****** Constructors *****
	// *************************

	public AgencyOverlayModel() {
	}

	/**
	 * Builds the model of an agency. The address joins the street line, the postal code and the
	 * city, e.g. "12 rue de la Paix, 75002 Paris".
	 */
	public static AgencyOverlayModel fromResult(Poi pPoi) {
		AgencyOverlayModel lModel = new AgencyOverlayModel();
		lModel.poi = pPoi;
		lModel.name = pPoi.getText();
		lModel.adr = pPoi.getAdr1() + ", " + pPoi.getPostal() + " " + pPoi.getCity();
		lModel.latitude = pPoi.getLat();
		lModel.longitude = pPoi.getLon();
		return lModel;
	}

	// *************************
	// ****** Overriden ********
	// *************************

	@Override
	public double getLatitude() {
		return latitude;
	}

	@Override
	public double getLongitude() {
		return longitude;
	}

	@Override
	public Poi getPoi() {
		return poi;
	}

	@Override
	public void setPoi(Poi pPoi) {
		this.poi = pPoi;
	}

	// *************************
	// ******* Getters *********
	// *************************

	public String getAdr() {
		return adr;
	}

	public String getName() {
		return name;
	}

}
