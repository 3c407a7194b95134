/*
 * Base network task that fetches data for a POI item with a ProgressDialogLoadingHandler. It posts
 * the data_loading message, resolves the service class named by getService through
 * ServiceProvider, and stores that service's reply. It defines no handleResult of its own;
 * subclasses such as GetItemRequest read the reply through getResult.
 */
package com.pelvenor.utils.poiitems.requests.abstracts;

import android.content.Context;

import com.pelvenor.utils.async.ProgressDialogLoadingHandler;
import com.pelvenor.utils.model.AbstractData;
import com.pelvenor.utils.poiitems.IApplicationConstants;
import com.pelvenor.utils.poiitems.services.AbstractPoiItemService;
import com.pelvenor.utils.poiitems.utils.NetworkTask;
import com.pelvenor.utils.services.ServiceProvider;

public abstract class AbstractGetPoiItemDataRequest<P extends AbstractData, R extends AbstractData, S extends AbstractPoiItemService<P, R>>
        extends NetworkTask implements IApplicationConstants {

    private final P param;
    /**
     * Null until executeNetworkRequest has completed.
     */
    private R result;

    public AbstractGetPoiItemDataRequest(Context pContext, P pParam) {
        super(pContext, new ProgressDialogLoadingHandler());
        param = pParam;
    }

    public P getParam() {
        return param;
    }

    public R getResult() {
        return result;
    }

    /* (non-Javadoc)
    * @see com.pelvenor.utils.poiitems.utils.NetworkTask#executeNetworkRequest()
    */
    @Override
    protected int executeNetworkRequest() throws Exception {
        publishProgress(com.pelvenor.utils.poiitems.R.string.data_loading);
        // ServiceProvider resolves the class from getService into an instance on each run.
        result = ServiceProvider.getInstance().getService(context, getService()).executePostRequest(context, param);
        return 0;
    }

    protected abstract Class<P> getParamClass();

    protected abstract Class<R> getResultClass();

    protected abstract Class<S> getService();
}
