/*
 * Two-step POI search for a map. The LocationTask base supplies a location without a loading
 * display, then the network step from createNextTask sends the subclass's parameters to the
 * service from getService. Its handleResult casts the context to AbstractPoiSearchActivity and
 * passes both the location and the overlay models from getPoiList to handleMapResults.
 */
package com.pelvenor.utils.poiitems.requests.abstracts;

import android.content.Context;

import com.pelvenor.utils.async.AbstractTask;
import com.pelvenor.utils.model.AbstractData;
import com.pelvenor.utils.poiitems.activity.AbstractPoiSearchActivity;
import com.pelvenor.utils.poiitems.model.PoiOverlayModel;
import com.pelvenor.utils.poiitems.utils.LocationTask;
import com.pelvenor.utils.poiitems.utils.NetworkTask;
import com.pelvenor.utils.services.AbstractRESTService;

import java.util.List;

public abstract class PoiSearchMapRequest<P extends AbstractData, R extends AbstractData, D extends AbstractData, PO extends PoiOverlayModel<D>>
        extends LocationTask {

    /**
     * Written by the inner network step and read by its handleResult; it is held on the outer
     * task, so the anonymous step shares it.
     */
    private R result;

    public PoiSearchMapRequest(Context pContext) {
        super(pContext);
    }

    protected abstract P buildParams();

    /* (non-Javadoc)
    * @see com.pelvenor.utils.poiitems.utils.LocationTask#createNextTask()
    */
    @Override
    protected AbstractTask createNextTask() {
        // The network step is built with only the context, unlike LocalisationProximityRequest,
        // which also passes a loading handler.
        return new NetworkTask(context) {

            /* (non-Javadoc)
            * @see com.pelvenor.utils.poiitems.utils.NetworkTask#executeNetworkRequest()
            */
            @Override
            protected int executeNetworkRequest() throws Exception {
                P lParam = buildParams();
                result = getService().executePostRequest(context, lParam);
                return 0;
            }

            /* (non-Javadoc)
            * @see com.pelvenor.utils.poiitems.utils.NetworkTask#handleResult()
            */
            @Override
            protected void handleResult() {
                ((AbstractPoiSearchActivity) context).handleMapResults(getLocation(), getPoiList(result));
            }
        };
    }

    /**
     * The location step runs without a loading display.
     */
    @Override
    protected boolean displayLoading() {
        return false;
    }

    protected abstract List<PO> getPoiList(R pData);

    protected abstract AbstractRESTService<P, R> getService();
}
