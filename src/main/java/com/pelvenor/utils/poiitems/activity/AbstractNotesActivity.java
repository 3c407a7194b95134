package com.pelvenor.utils.poiitems.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.pelvenor.utils.memory.MemoryProvider;
import com.pelvenor.utils.model.AbstractData;
import com.pelvenor.utils.poiitems.R;
import com.pelvenor.utils.poiitems.activity.abstracts.AbstractPoiItemActivity;
import com.pelvenor.utils.poiitems.utils.ApplicationProvider;

/**
 * Abstract activity in order to easily build a notes screen in poi items android application.
 * 
 * @param <ID> the class that represents the primary key of the note
 * @param <I>  the class that extends {@link AbstractData} and represents the item.
 */
public abstract class AbstractNotesActivity<ID, I extends AbstractData> extends AbstractPoiItemActivity {

    /**
     * Intent extra key holding the item parcelable read in handleIntent.
     */
    public static final String FIELD_ITEM  = "item";
    /**
     * Result extra key carrying the edited notes text.
     */
    public static final String RETURN_NOTES = "notes";

    private I item;

    @Override
    public int getLayoutId() {
        return R.layout.notes;
    }

    @Override
    public void onBackPressed() {
        // Back always returns RESULT_OK with the current text, whether or not it was edited, and
        // finishes without calling super.
        final Intent lIntent = new Intent();
        lIntent.putExtra(RETURN_NOTES, ((EditText) findViewById(R.id.notes_edit)).getText().toString());
        setResult(RESULT_OK, lIntent);
        finish();
    }

    /**
     * @return the item to display.
     */
    protected I getItem() {
        return item;
    }

    /**
     * Return the item id.
     * 
     * @return the id of the item.
     */
    protected abstract ID getItemId();

    @Override
    protected void handleIntent(Intent pIntent) {
        super.handleIntent(pIntent);
        item = getIntent().getParcelableExtra(FIELD_ITEM);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The notes come from the memory service entry for getItemId(), not from the parceled
        // item.
        refreshUI();
    }

    /**
     * Refresh the user interface with item changes.
     */
    protected void refreshUI() {
        ((EditText) findViewById(R.id.notes_edit))
                .setText(((com.pelvenor.utils.poiitems.memory.ItemDetailsMemory) MemoryProvider.getInstance().getService(this, ApplicationProvider.getInstance().getMemory(MEMORY_ITEM_DETAILS)))
                .getItem(this, getItemId()).getNotes());
    }
}
