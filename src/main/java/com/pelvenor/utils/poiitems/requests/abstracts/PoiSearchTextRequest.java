/*
 * Network task for a free-text POI search. buildParams turns the text into service parameters, the
 * service from getService answers, and getPoiList converts the reply for handleListResults on the
 * context, which must be an AbstractPoiSearchActivity.
 */
package com.pelvenor.utils.poiitems.requests.abstracts;

import android.content.Context;

import com.pelvenor.utils.model.AbstractData;
import com.pelvenor.utils.model.poisearch.AbstractPoiModel;
import com.pelvenor.utils.poiitems.activity.AbstractPoiSearchActivity;
import com.pelvenor.utils.poiitems.utils.NetworkTask;
import com.pelvenor.utils.services.AbstractRESTService;

import java.util.List;

public abstract class PoiSearchTextRequest<P extends AbstractData, R extends AbstractData, D extends AbstractData, PM extends AbstractPoiModel<D>>
        extends NetworkTask {

    private final String text;
    private R results;

    public PoiSearchTextRequest(Context pContext, String pText) {
        super(pContext);
        // The query text is set only at construction and has no setter.
        text = pText;
    }

    protected abstract P buildParams(String pText);

    /* (non-Javadoc)
    * @see com.pelvenor.utils.poiitems.utils.NetworkTask#executeNetworkRequest()
    */
    @Override
    protected int executeNetworkRequest() throws Exception {
        P lParams = buildParams(text);
        // results stays null until this call returns, and handleResult depends on it being set.
        results = getService().executePostRequest(context, lParams);
        return 0;
    }

    protected abstract List<PM> getPoiList(R pData);

    protected abstract AbstractRESTService<P, R> getService();

    /* (non-Javadoc)
    * @see com.pelvenor.utils.poiitems.utils.NetworkTask#handleResult()
    */
    @Override
    protected void handleResult() {
        ((AbstractPoiSearchActivity) context).handleListResults(getPoiList(results));
    }

}
