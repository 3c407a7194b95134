/*
 * Network task for item searches. It keeps the caller's search parameters of type PS, converts
 * them with getParam into the service's P type at request time, and passes the raw reply to
 * handleResults on its context, which must be an AbstractItemListActivity.
 */
package com.pelvenor.utils.poiitems.requests.abstracts;

import android.content.Context;

import com.pelvenor.utils.model.AbstractData;
import com.pelvenor.utils.poiitems.activity.AbstractItemListActivity;
import com.pelvenor.utils.poiitems.utils.NetworkTask;
import com.pelvenor.utils.services.AbstractRESTService;

public abstract class ItemSearchRequest<P extends AbstractData, PS extends AbstractData, R extends AbstractData, S extends AbstractRESTService<P, R>>
        extends NetworkTask {

    protected final PS param;
    protected R result;

    public ItemSearchRequest(Context pContext, PS pParam) {
        super(pContext);
        param = pParam;
    }

    protected abstract P getParam(PS pParam);

    /* (non-Javadoc)
    * @see com.pelvenor.utils.poiitems.utils.NetworkTask#executeNetworkRequest()
    */
    @Override
    protected int executeNetworkRequest() throws Exception {
        // getParam is called here, when the request runs, and not in the constructor.
        result = getService().executePostRequest(context, getParam(param));
        return 0;
    }

    protected abstract S getService();

    /* (non-Javadoc)
    * @see com.pelvenor.utils.poiitems.utils.NetworkTask#handleResult()
    */
    @Override
    protected void handleResult() {
        ((AbstractItemListActivity) context).handleResults(result);
    }

}
