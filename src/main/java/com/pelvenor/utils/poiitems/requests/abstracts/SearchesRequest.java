package com.pelvenor.utils.poiitems.requests.abstracts;

import android.content.Context;

import com.pelvenor.utils.memory.MemoryProvider;
import com.pelvenor.utils.poiitems.activity.AbstractSearchesActivity;
import com.pelvenor.utils.poiitems.model.AbstractMemorySearchModel;
import com.pelvenor.utils.poiitems.model.AbstractSearchModel;
import com.pelvenor.utils.poiitems.utils.ApplicationProvider;
import com.pelvenor.utils.poiitems.utils.NetworkTask;

import java.util.Collection;
import java.util.List;

/**
 * Reads saved searches from local memory rather than the network and turns them into list rows M.
 */
public abstract class SearchesRequest<S extends AbstractMemorySearchModel, M extends AbstractSearchModel<S>>
        extends NetworkTask {

    private List<M> results;

    public SearchesRequest(Context pContext) {
        super(pContext);
    }

    /**
     * Receives the stored collection unchanged. It may be empty.
     */
    protected abstract List<M> manageSearches(Collection<S> pData);

    /* (non-Javadoc)
    * @see com.pelvenor.utils.poiitems.utils.NetworkTask#executeNetworkRequest()
    */
    @SuppressWarnings("unchecked")
    @Override
    protected int executeNetworkRequest() throws Exception {
        // The memory service is returned without a type, which is why the unchecked suppression is
        // needed. The store registered as MEMORY_SEARCHES must hold elements of type S.
        Collection<S> lSearches = ((com.pelvenor.utils.poiitems.memory.SearchesMemory<S, ?>) MemoryProvider.getInstance().getService(context,
                ApplicationProvider.getInstance().getMemory(MEMORY_SEARCHES))).getData().getBookmarks();
        results = manageSearches(lSearches);
        return 0;
    }

    /* (non-Javadoc)
    * @see com.pelvenor.utils.poiitems.utils.NetworkTask#handleResult()
    */
    @Override
    protected void handleResult() {
        ((AbstractSearchesActivity) context).handleResults(results);
    }

}
