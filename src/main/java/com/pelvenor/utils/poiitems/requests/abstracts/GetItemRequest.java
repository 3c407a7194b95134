/*
 * Fetches the data for a POI item, lets a subclass copy the reply into an item supplied by the
 * caller, then opens the item screen with the reply.
 */
package com.pelvenor.utils.poiitems.requests.abstracts;

import android.content.Context;
import android.content.Intent;

import com.pelvenor.utils.model.AbstractData;
import com.pelvenor.utils.poiitems.services.AbstractPoiItemService;
import com.pelvenor.utils.poiitems.utils.ApplicationProvider;

public abstract class GetItemRequest<I extends AbstractData, P extends AbstractData, R extends AbstractData, S extends AbstractPoiItemService<P, R>>
        extends AbstractGetPoiItemDataRequest<P, R, S> {

    private final I resultItem;

    public GetItemRequest(Context pContext, P pParam, I pResultItem) {
        super(pContext, pParam);
        resultItem = pResultItem;
    }

    protected abstract void handleResultItem(R pResult, I pItem);

    @Override
    protected void handleResult() {
        R lResult = getResult();
        // Runs before the intent is built, so the subclass can update resultItem from the reply
        // first. The extra that is sent is the reply itself, not resultItem.
        handleResultItem(lResult, resultItem);
        // Opens the activity registered as ACTIVITY_ITEM. The key "item" is shared with that activity.
        Intent lIntent = new Intent(context, ApplicationProvider.getInstance().getActivity(ACTIVITY_ITEM));
        lIntent.putExtra("item", lResult);
        context.startActivity(lIntent);
    }
}
