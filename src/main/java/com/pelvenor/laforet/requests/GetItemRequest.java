/*
 * Specialises the generic item request for ads by naming AdParam, AdResult and AdService as the
 * classes the superclass works with. handleResultItem stores the ad passed to the constructor on
 * the fetched AdResult.
 */
package com.pelvenor.laforet.requests;

import android.content.Context;

import com.pelvenor.laforet.model.services.AdParam;
import com.pelvenor.laforet.model.services.AdResult;
import com.pelvenor.laforet.model.services.AdsResult;
import com.pelvenor.laforet.services.AdService;

public class GetItemRequest extends com.pelvenor.utils.poiitems.requests.abstracts.GetItemRequest<AdsResult.Ad, AdParam, AdResult, AdService> {

	public GetItemRequest(Context pContext, AdParam pParam, AdsResult.Ad pResultItem) {
		super(pContext, pParam, pResultItem);
	}

	@Override
	protected Class<AdParam> getParamClass() {
		return AdParam.class;
	}

	@Override
	protected void handleResultItem(AdResult pResult, AdsResult.Ad pResultItem) {
		// Attaches the ad passed to the constructor to the fetched result, so the result holds it
		// next to the fetched data.
		pResult.setAdsResultAd(pResultItem);
	}

	@Override
	protected Class<AdResult> getResultClass() {
		return AdResult.class;
	}

	@Override
	protected Class<AdService> getService() {
		return AdService.class;
	}

}
