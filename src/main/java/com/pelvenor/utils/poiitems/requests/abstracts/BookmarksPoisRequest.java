/*
 * Network task that loads bookmarked POIs for a menu index and passes them, as list models built
 * by getItemList, to handleListResults on its context, which must be an AbstractBookmarksActivity.
 */
package com.pelvenor.utils.poiitems.requests.abstracts;

import android.content.Context;

import com.pelvenor.utils.model.AbstractData;
import com.pelvenor.utils.model.IModel;
import com.pelvenor.utils.poiitems.activity.AbstractBookmarksActivity;
import com.pelvenor.utils.poiitems.utils.NetworkTask;
import com.pelvenor.utils.services.AbstractRESTService;

import java.util.List;

public abstract class BookmarksPoisRequest<P extends AbstractData, R extends AbstractData, D extends AbstractData>
        extends NetworkTask {

    private int menuIndex;
    private R result;

    public BookmarksPoisRequest(Context pContext, Integer pMenuIndex) {
        super(pContext);
        // Null becomes 0, so a null pMenuIndex leads to buildParams(0).
        menuIndex = pMenuIndex != null ? pMenuIndex : 0;
    }

    protected abstract P buildParams(int pMenuIndex);

    /* (non-Javadoc)
    * @see com.pelvenor.utils.poiitems.utils.NetworkTask#executeNetworkRequest()
    */
    @Override
    protected int executeNetworkRequest() throws Exception {
        P lParam = buildParams(menuIndex);
        // Calls the service returned by getService directly, with no ServiceProvider lookup; the
        // reply waits in result until handleResult converts it.
        result = getService().executePostRequest(context, lParam);
        return 0;
    }

    protected abstract List<IModel<D>> getItemList(R pData);

    protected abstract AbstractRESTService<P, R> getService();

    /* (non-Javadoc)
    * @see com.pelvenor.utils.poiitems.utils.NetworkTask#handleResult()
    */
    @Override
    protected void handleResult() {
        ((AbstractBookmarksActivity) context).handleListResults(getItemList(result));
    }
}
