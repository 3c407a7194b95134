package com.pelvenor.utils.poiitems.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;

import com.pelvenor.utils.PelvenorUtils;
import com.pelvenor.utils.adapters.AbstractAdapter;
import com.pelvenor.utils.memory.MemoryProvider;
import com.pelvenor.utils.model.AbstractData;
import com.pelvenor.utils.poiitems.R;
import com.pelvenor.utils.poiitems.activity.abstracts.AbstractPoiItemActivity;
import com.pelvenor.utils.poiitems.model.AbstractItemModel;
import com.pelvenor.utils.poiitems.model.AbstractMemorySearchModel;
import com.pelvenor.utils.poiitems.utils.ApplicationProvider;
import com.pelvenor.utils.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract activity which displays a list of items, retrieving the list on network, with a sort and search menu. It
 * allows to manage the searched list ({@link D}).
 * 
 * @param <PS>
 *            The parameter type containing search parameter and used to send request on network. This parameter should
 *            embed parameters to sort and page features.
 * @param <RE>
 *            The result type received on network.
 * @param <D>
 *            The data type contained in the list displayed
 */
public abstract class AbstractItemListActivity<PS extends AbstractData, PM extends AbstractMemorySearchModel, RE extends AbstractData, D extends AbstractItemModel<? extends AbstractData>, PD extends AbstractData>
        extends AbstractPoiItemActivity {

    /**
     * SortType for single choice one shot direction sort menu. It raise a true flag by checking the ToggleButton and a
     * false flag by unchecking it.
     */
    public static class SingleChoiceSortType extends SortType {
        public SingleChoiceSortType(final Integer pDirection) {
            super(pDirection);
        }

        @Override
        public void incrementDirection() {
            // The direction is always 1, so clicking an already selected menu keeps it selected.
            // It is cleared only by a click on another menu, in handleSortClick.
            setDirection(1);
        }
    }

    /**
     * SortType for sort menu having Asc and desc direction. By giving it a ToggleButton, it will increment his
     * direction and display the correct drawable on the ToggleButton (Asc or desc).
     */
    public static class AscDescSortType extends SortType {
        public static final int SORT_ASC = 0;
        public static final int SORT_DESC = 1;

        public AscDescSortType(final Integer pDirection) {
            super(pDirection);
        }

        public Drawable getAscDrawable(final Context pContext) {
            return pContext.getResources().getDrawable(R.drawable.up_white_x15);
        }

        public Drawable getDescDrawable(final Context pContext) {
            return pContext.getResources().getDrawable(R.drawable.down_white_x15);
        }

        @Override
        public void incrementDirection() {
            // With no direction yet, or after a descending sort, the next click sorts ascending.
            // Repeated clicks then alternate between ascending and descending.
            if ((getDirection() == null) || (getDirection() == SORT_DESC)) {
                setDirection(SORT_ASC);
            } else {
                setDirection(SORT_DESC);
            }
        }
    }

    /**
     * SortType used to modelize the sort directions of a sort item. It is an abstract class which could be extends for
     * specific direction type.
     */
    public static abstract class SortType {
        /** The direction for the Sortable item */
        Integer direction;

        /**
         * Default constructor.
         * 
         * @param pDirection
         */
        public SortType(final Integer pDirection) {
            direction = pDirection;
        }

        /** Get the direction */
        public Integer getDirection() {
            return direction;
        }

        /** Increment the direction value */
        public abstract void incrementDirection();

        /** Set direction value. */
        public void setDirection(final Integer pDirection) {
            direction = pDirection;
        }
    }

    /** Field name for the search parameters */
    public static final String FIELD_PARAMS = "params";
    /** Request code for saving dialog. */
    private static final int REQUEST_SEARCH_SAVE = 0;
    /** Adapter used for displaying the list */
    private AbstractAdapter<D> adapter;
    /** Listview displaying the data */
    private ListView listView;
    /** Search filters */
    private PS param;
    /** Current results */
    private RE results;
    /** Map linking sort index to sort menu */
    private final Map<Integer, ToggleButton> sortMenus = new HashMap<Integer, ToggleButton>();
    /** Map linking sort index to their SortType */
    private final Map<Integer, SortType> sortTypes = new HashMap<Integer, SortType>();

    /**
     * The layout must contain every view id looked up in onCreate and in the search and result
     * handlers.
     */
    @Override
    public int getLayoutId() {
        return R.layout.sortable_list;
    }

    /**
     * Add the given {@link RE result} parameter to the stored parameters. It is call after each incremented request to
     * accumulate all sub results in the same one.
     * 
     * @param pStored
     *            Stored result.
     * @param pNew
     *            Received parameter to add to the stored one.
     */
    protected abstract void addData(RE pStored, RE pNew);

    /**
     * Build the adapter for displaying list items.
     * 
     * @return A new instance of {@link AbstractAdapter} which will contains the list items.
     */
    protected abstract AbstractAdapter<D> buildAdapter();

    /**
     * Build the item parameters for item detail request.
     * 
     * @param pItem
     *            Selected item from which parameters should be retrieved.
     * @return A new instance of {@link PD} filled by data contained in the {@link D} selected item.
     */
    protected abstract PD buildItemRequestParameter(D pItem);

    /**
     * Build the list content to be displayed in the list adapter.
     * 
     * @param pData
     *            Data received from server.
     * @return The list to be displayed in the list adapter.
     */
    protected abstract List<D> buildListContent(RE pData);

    protected abstract PM buildMemoryData(PS pParams);
    
    /**
     * Build a sort menu button depending of it's index.
     * 
     * @param pSortMenuIndex
     *            Index of the button to build.
     * @return The sort menu ToggleButton.
     */
    protected ToggleButton buildDefaultSortMenu(final int pSortMenuIndex, final int pLabelId, final int pBackgroundResource, final SortType pSortType) {
        final ToggleButton lButton = new ToggleButton(this);
        // All sort buttons get weight 1 and share the layout width equally.
        lButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 1));
        // Removes the default toggle indicator, so only the background and sort drawables show.
        lButton.setButtonDrawable(null);
        lButton.setCompoundDrawablePadding(Utils.convertDpSize(this, 2));
        lButton.setBackgroundResource(pBackgroundResource);
        lButton.setGravity(Gravity.CENTER);
        lButton.setText(pLabelId);
        // The same label is used for both states, so toggling never changes the text.
        lButton.setTextOn(getString(pLabelId));
        lButton.setTextOff(getString(pLabelId));
        lButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        lButton.setTypeface(Typeface.DEFAULT_BOLD);
        // The type is registered before the first redraw. The button itself is added to sortMenus
        // later, by the private buildSortMenu.
        sortTypes.put(pSortMenuIndex, pSortType);
        updateSortToggleButton(pSortMenuIndex, pSortType, lButton);
        return lButton;
    }

    @Override
    protected abstract void configureHeader(final LinearLayout pHeaderLayout);

    protected void configureHeaderButton(final Button pButton) {
        pButton.setText(R.string.common_save);
        pButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View pV) {
                handleSave();
            }
        });
    }

    /**
     * Using the resume animator, display the search resume.<br>
     * This resume contains data depending on the search page. For example, after a POI search page, it contains number
     * of result, distance search...<br>
     * By default:
     * <ul>
     * <li>socket 0 : resume progress bar,</li>
     * <li>socket 1 : resume message.</li>
     * </ul>
     * 
     * @param pResumeAnimator
     *            Resume layout ViewAnimator to configure. Default socket will be display at each request.
     */
    protected void configureResumeAnimator(final ViewAnimator pResumeAnimator) {
        // Do nothing by default
    }

    protected void configureSortButton(final Button pSortBtn) {
        pSortBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View pView) {
                final View lSort = findViewById(R.id.sortable_list_layout_sort);
                // GONE rather than INVISIBLE, so the hidden sort bar takes no room.
                if (lSort.getVisibility() == View.VISIBLE) {
                    lSort.setVisibility(View.GONE);
                } else {
                    lSort.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Configure the layout containing sort menu. By default, the height of this layout is the default menu height
     * calculated by {@link PelvenorUtils#getMenuHeight}.
     * 
     * @param pSortLayout
     *            Layout to configure
     */
    protected void configureSortLayout(final LinearLayout pSortLayout) {
        pSortLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, PelvenorUtils
                .getMenuHeight(this, 20)));
    }

    /**
     * @return the adapter used for data display.
     */
    protected AbstractAdapter<D> getAdapter() {
        return adapter;
    }

    /**
     * @return the current search parameters.
     */
    protected PS getParam() {
        return param;
    }

    /**
     * @return the current results.
     */
    protected RE getResults() {
        return results;
    }

    /**
     * Get the number of sort menu to display.
     * 
     * @return Number of sort menu to display.
     */
    protected abstract int getSortMenuCount();

    /**
     * @return the view separator for in the sort layout.
     */
    protected int getSortMenuSeparator() {
        return R.drawable.menu_separator;
    }

    /**
     * @return the sort ToggleButton identified by it's index.
     */
    public ToggleButton getSortToggleButton(final int pIndex) {
        return sortMenus.get(pIndex);
    }

    /**
     * Update the search page.
     */
    public void handleResults(final RE pResult) {
        // A null results means a new search, so the response is kept as is. Otherwise it is a
        // further page, and addData merges it into the stored result, which stays the same object.
        if (results == null) {
            results = pResult;
        } else {
            addData(results, pResult);
        }

        // Update UI
        adapter.setData(buildListContent(results));
        ((ViewAnimator) findViewById(R.id.sortable_list_animator_resume)).setDisplayedChild(1);
        refreshUI(adapter, results);
        final ViewAnimator lAnimator = (ViewAnimator) findViewById(R.id.sortable_list_animator_results);
        // Child 2 is the alternative view for an empty result, child 1 the list.
        lAnimator.setDisplayedChild(isListContentEmpty(results) ? 2 : 1);

        // Each menu can be select now
        for (int lIndex = 0; lIndex < getSortMenuCount(); ++lIndex) {
            // Buttons are re-enabled only after a response arrives, so no sort can be started
            // while a request runs. Every index must be present in sortMenus.
            sortMenus.get(lIndex).setEnabled(true);
        }
    }

    public void handleSearchSave(final PS pParam) {
        param = pParam;
        // Only param and the display change here; no new request is sent.
        refreshUI(adapter, results);
    }

    protected void handleSave() {
        final PM model = buildMemoryData(param);     
        
        // With no activity registered, the search is stored directly. Otherwise that activity
        // handles saving and answers in onActivityResult.
        Class<?> lClass = ApplicationProvider.getInstance().getActivity(ACTIVITY_SEARCH_CONFIG);

        if (lClass == null) {
            final boolean lOk = ((com.pelvenor.utils.poiitems.memory.SearchesMemory) MemoryProvider.getInstance()
                    .getService(this, ApplicationProvider.getInstance().getMemory(MEMORY_SEARCHES))).addData(this, model);
            if (lOk) {
                Utils.notifyUser(this, null, getString(R.string.save_search_done), null);
            } else {
                Utils.notifyUser(this, null, getString(R.string.save_search_error), null);
            }            
        } else {
            final Intent lSaveIntent = new Intent(this, lClass);
            // The "search" key must match the one read back in onActivityResult.
            lSaveIntent.putExtra("search", model);
            startActivityForResult(lSaveIntent, REQUEST_SEARCH_SAVE);
        }


    }

    @Override
    protected void handleIntent(Intent pIntent) {
        // Retrieve the parameter
        param = pIntent.getParcelableExtra(FIELD_PARAMS);        
    }

    /**
     * Select action to process depending on the selected {@link AbstractItemModel item}. This method should manage all
     * item types.
     * 
     * @param pItem
     *            Selected Item.
     */
    protected void handleItemClick(D pItem) {
        switch (pItem.getType()) {
        // Items of any type other than the two handled here are ignored on click.
        case AbstractItemModel.TYPE_ITEM:
            // Launch detail activity
            final PD lParam = buildItemRequestParameter(pItem);
            ApplicationProvider.getInstance().buildTask(REQUEST_GET_ITEM, this, lParam, pItem.getItem()).launch();
            break;
        case AbstractItemModel.TYPE_NEXT:
            // Next page
            param = (PS) param.copy();
            incrementPage(param);
            // Unlike launchSortRequest, results is kept, so the next page is appended to the list
            // already shown.
            launchSearchTask();
            break;
        }
    }

    /**
     * Select Default initialisation of the sort menu buttons. The DirectionId associated to sort index depends of the
     * server's configuration. Those directions have to match the directions of the selected parameter to be displayed.
     * 
     * @param pParams
     *            Parameter containing all sort directions. Those directions should be the same as the directions list
     *            of the server's configuration.
     * @return Identifiers of the sort directions that should be selected, <code>null</code> by default.
     */
    protected Integer[] initializeSelectedSort(final PS pParams) {
        // With null, subclasses receive no preselected sort directions.
        return null;
    }


    /**
     * Increments the currentListType data parameter page to get the next list items.
     * 
     * @param pParameter
     *            Request parameter filter to increment.
     */
    protected abstract void incrementPage(final PS pParameter);

    /**
     * Initialize each sort type specifying direction id.
     * 
     * @param pSortType
     *            Sort type selected.
     * @param pOldButton
     *            Old button.
     */
    protected abstract void initializeSorts(SortType pSortType, ToggleButton pOldButton);

    /**
     * Tell whether the UI associated to the list content do not contains any data. Use this callback to display an
     * alternative UI depending on the list state
     * 
     * @param pData
     *            Data received from server.
     * @return <code>true</code> if the content is empty.
     */
    protected abstract boolean isListContentEmpty(final RE pData);

    /**
     * Empty the adapter and replace the list's header with the new data.
     * 
     * @param pAdapter
     *            Adapter used to modify the list content.
     * @param pData
     *            New data received from server.
     */
    protected abstract void refreshUI(final AbstractAdapter<D> pAdapter, final RE pData);

    /**
     * Send a new request to server, changing sort menu of the parameter.
     * 
     * @param pReceivedParameter
     *            Parameter to change for sorting
     * @param pMenuIndex
     *            Index of the sort menu clicked.
     * @param pSortType
     *            Current sort direction.
     */
    protected abstract void sortParameters(final PS pReceivedParameter, final int pMenuIndex, final SortType pSortType);

    /**
     * Create the sort menu button at the given index.
     * 
     * @param pSortIndex
     *            Index of the button to build.
     * @param pSelectedSort
     *            Identifiers of the selected sort directions.
     * @return the new instance of ToggleButton.
     */
    protected abstract ToggleButton buildSortMenu(int pSortIndex, Integer[] pSelectedSort);

    /**
     * Configure the alternative message.
     * 
     * @param pMessage
     *            Alternative message to configure.
     */
    protected abstract void configureAlternativeTextView(final TextView pMessage);

    /**
     * Configure the searching message.
     * 
     * @param pMessage
     *            Searching message to configure.
     */
    protected abstract void configureSearchingTextView(final TextView pMessage);

    /**
     * Configure the resume message.
     * 
     * @param pMessage
     *            Resume message to configure.
     */
    protected abstract void configureResumeTextView(final TextView pMessage);

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(final int pRequestCode, final int pResultCode, final Intent pIntent) {
        switch (pRequestCode) {
        case REQUEST_SEARCH_SAVE:
            if (pResultCode == RESULT_OK) {
                // The returned "search" extra must hold a PS. It is read only when the result is
                // RESULT_OK; any other result leaves param unchanged.
                handleSearchSave((PS) pIntent.getParcelableExtra("search"));
            }
            break;
        default:
            super.onActivityResult(pRequestCode, pResultCode, pIntent);
            break;
        }
    }

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // These lookups need the content view for getLayoutId to be set already by super.onCreate.
        configureHeader((LinearLayout) findViewById(R.id.inc_header_btn_layout));
        configureHeaderButton((Button) findViewById(R.id.inc_header_btn_layout_btn));
        configureSearchingTextView((TextView) findViewById(R.id.sortable_list_text_searching));
        configureAlternativeTextView((TextView) findViewById(R.id.sortable_list_txt_alt));
        configureSortButton((Button) findViewById(R.id.sortable_list_btn_sort));
        configureResumeAnimator((ViewAnimator) findViewById(R.id.sortable_list_animator_resume));
        configureResumeTextView((TextView) findViewById(R.id.sortable_list_txt_resume));
        configureSortLayout((LinearLayout) findViewById(R.id.sortable_list_layout_sort));
        // List
        listView = (ListView) findViewById(R.id.sortable_list_list);
        // The adapter is built here once and reused by every later handleResults call.
        adapter = buildAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> pParentView, final View pView, final int pPosition,
                    final long pId) {
                // The clicked position is used directly as an index into the adapter data.
                handleItemClick(adapter.getData().get(pPosition));
            }
        });

        // Fill in search list menu item
        final Integer[] lSelectedSort = initializeSelectedSort(param);
        // This must come before launchSearchTask, which disables every button in sortMenus.
        buildSortMenu((LinearLayout) findViewById(R.id.sortable_list_layout_sort), lSelectedSort);
        // Initialize UI list by updating display
        launchSearchTask();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            // Redraws the list from the adapter's current data when the activity comes back to the
            // foreground.
            adapter.notifyDataSetChanged();
        }
    }

    protected void launchSearchTask() {
        // Waiting mode
        ((ViewAnimator) findViewById(R.id.sortable_list_animator_resume)).setDisplayedChild(0);
        for (int lIndex = 0; lIndex < getSortMenuCount(); ++lIndex) {
            // Sort buttons stay disabled until handleResults re-enables them. Each index must
            // already be in sortMenus, so the menu has to be built before the first search.
            sortMenus.get(lIndex).setEnabled(false);
        }
        ApplicationProvider.getInstance().buildTask(REQUEST_ITEM_SEARCH, this, param).launch();
    }

    /**
     * Send a new request, changing sort menu of the parameter.
     */
    protected void launchSortRequest() {
        // Clearing results makes the next handleResults take the response as a fresh list instead
        // of appending it through addData.
        results = null;
        launchSearchTask();
    }

    /**
     * Execute action launched when a sort menu is selected.
     * 
     * @param pSortIndex
     *            Sort menu index on which the user clicked.
     * @param pSortType
     *            Sort type of the sort menu selected.
     */
    protected void handleSortClick(final int pSortIndex, final SortType pSortType) {
        // The clicked type's direction changes first; every other type is then cleared to null.
        // Every button is redrawn, the clicked one included, because a ToggleButton flips its own
        // checked state on click and that state must be reset to match its SortType.
        pSortType.incrementDirection();
        for (int lSortIndex = 0; lSortIndex < getSortMenuCount(); lSortIndex++) {
            if (lSortIndex != pSortIndex) {
                // Every index from 0 to getSortMenuCount() - 1 needs a SortType in sortTypes,
                // normally registered by buildDefaultSortMenu, or this throws a
                // NullPointerException.
                sortTypes.get(lSortIndex).setDirection(null);
            }
            updateSortToggleButton(lSortIndex, sortTypes.get(lSortIndex), sortMenus.get(lSortIndex));
        }
        // As for paging, the sort change is applied to the copy that replaces param.
        param = (PS) param.copy();
        sortParameters(param, pSortIndex, pSortType);
        launchSortRequest();
    }

    /**
     * Update the orientation of the ToggleButton text according to his sort type.
     * 
     * @param pIndex
     *            Button index in the list.
     * @param pSortType
     *            SortType associated to the button.
     * @param pButton
     *            ToggleButton to update.
     */
    protected void updateSortToggleButton(final int pIndex, final SortType pSortType, final ToggleButton pButton) {
        if (AscDescSortType.class.isInstance(pSortType)) {
            final AscDescSortType lAscDesc = (AscDescSortType) pSortType;
            // An ascending/descending button is never shown as checked; its direction appears only
            // through the right-hand drawable.
            pButton.setChecked(false);
            if (lAscDesc.getDirection() == null) {
                pButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else if (lAscDesc.getDirection() == AscDescSortType.SORT_ASC) {
                pButton.setCompoundDrawablesWithIntrinsicBounds(null, null, lAscDesc.getAscDrawable(this), null);
            } else {
                pButton.setCompoundDrawablesWithIntrinsicBounds(null, null, lAscDesc.getDescDrawable(this), null);
            }
        } else {
            // A non-ascending/descending button is checked exactly when its type has a direction.
            pButton.setChecked(pSortType.getDirection() != null);
        }
    }

    /**
     * Build the sort menu and feed it.
     * 
     * @param pLayout
     *            Layout where menus are located.
     * @param pSelectedSort
     *            Identifiers of the selected sort directions.
     */
    private void buildSortMenu(final LinearLayout pLayout, final Integer[] pSelectedSort) {
        // Build buttons
        sortMenus.clear();
        for (int lSortIndex = 0; lSortIndex < getSortMenuCount(); ++lSortIndex) {
            // A final copy of the index for the listener. The SortType is looked up at click time,
            // so a later replacement in sortTypes is used.
            final int lTempIndex = lSortIndex;
            final ToggleButton lButton = buildSortMenu(lSortIndex, pSelectedSort);
            pLayout.addView(lButton);
            lButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View pView) {
                    handleSortClick(lTempIndex, sortTypes.get(lTempIndex));
                }
            });
            // Save current toggle button
            sortMenus.put(lSortIndex, lButton);

            // Add separator between each buttons
            if (lSortIndex < getSortMenuCount() - 1) {
                final View lSep = new View(this);
                // The separator is 1 pixel wide and as tall as the sort layout.
                lSep.setLayoutParams(new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.FILL_PARENT));
                lSep.setBackgroundResource(getSortMenuSeparator());
                pLayout.addView(lSep);
            }
        }
    }
}
