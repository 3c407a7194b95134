package com.pelvenor.utils.poiitems.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pelvenor.utils.PelvenorUtils;
import com.pelvenor.utils.model.AbstractData;
import com.pelvenor.utils.poiitems.R;
import com.pelvenor.utils.poiitems.activity.abstracts.AbstractPoiItemActivity;
import com.pelvenor.utils.poiitems.dialogs.MinMaxDialog;
import com.pelvenor.utils.poiitems.model.LocalisationResult;
import com.pelvenor.utils.poiitems.model.MinMax;
import com.pelvenor.utils.poiitems.requests.abstracts.LocalisationProximityRequest;
import com.pelvenor.utils.poiitems.utils.ApplicationProvider;
import com.pelvenor.utils.poiitems.utils.PoiItemUtils;
import com.pelvenor.utils.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract activity in order to easily build an item search screen in poi items android application.
 * 
 * @param <P>  the class that extends {@link AbstractData} and represents the search params.
 * @param <PS> the class that extends {@link AbstractData} and represents the search params sent to server.
 */
public abstract class AbstractItemSearchActivity<P extends AbstractData, PS extends AbstractData> extends AbstractPoiItemActivity {

    /** Intent Request : request Localisation with a Text. */
    private static final int ACTIVITY_REQUEST_LOCALISATION_TEXT = 0;

    /** Intent Request : request Localisation with a List. */
    private static final int ACTIVITY_REQUEST_LOCALISATION_LIST = 1;

    /** Intent Request : request String or List with a Text. */
    private static final int ACTIVITY_REQUEST_STRING_TEXT = 2;

    /** Intent Request : request String or List with a List. */
    private static final int ACTIVITY_REQUEST_STRING_LIST = 3;

    /**
     * Values chosen for each param, keyed by param index. A key is only added on first use, so a
     * missing key means nothing has been chosen for that param yet.
     */
    private final Map<Integer, List<LocalisationResult.Loc>> localisationsValues = new HashMap<Integer, List<LocalisationResult.Loc>>();
    private final Map<Integer, MinMax> minMaxValues = new HashMap<Integer, MinMax>();
    private final Map<Integer, Integer> singleChoiceValues = new HashMap<Integer, Integer>();
    private final Map<Integer, List<String>> stringValues = new HashMap<Integer, List<String>>();

    /**
     * One toggle per menu, in menu order, so a menu index can be used directly as an index into
     * this list.
     */
    private List<ToggleButton> menus;
    /**
     * Index of the checked menu. buildMenu resets it to 0, and the check listener updates it only
     * after fireMenuChange, so fireMenuChange still receives the previous index.
     */
    private int selectedMenu;

    /**
     * Value view of each param row, filled by buildParamsTable. Every refresh looks its target
     * view up here by param index.
     */
    Map<Integer, TextView> paramsValues = new HashMap<Integer, TextView>();

    @Override
    public int getLayoutId() {
        return R.layout.item_search;
    }

    /**
     * Return localisations in memory.
     * 
     * @param pParamIndex index of param.
     * @return localisations associated to param.
     */
    public List<LocalisationResult.Loc> getLocalisations(int pParamIndex) {
        // No stored entry gives an immutable empty list. Otherwise the stored list itself is
        // returned, so changes through it alter the kept selection.
        List<LocalisationResult.Loc> lList = localisationsValues.get(pParamIndex);
        if (lList == null) {
            lList = Collections.emptyList();
        }
        return lList;
    }

    /**
     * Return the MinMax object from memory.
     * 
     * @param pParamIndex index of param.
     * @return MinMax object associated to param.
     */
    public MinMax getMinMax(int pParamIndex) {
        // No stored entry gives a new MinMax that is never put in the map, so changes to it are
        // not kept.
        MinMax lMinMax = minMaxValues.get(pParamIndex);
        if (lMinMax == null) {
            lMinMax = new MinMax();
        }
        return lMinMax;
    }

    /**
     * Return the selected menu.
     * 
     * @return the code of the selected menu.
     */
    public int getSelectedMenu() {
        return selectedMenu;
    }

    /**
     * Return the single choice associated to param.
     * 
     * @param pParamIndex index of param.
     * @return single choice associated to param.
     */
    public Integer getSingleChoiceParam(int pParamIndex) {
        // Returns null until a choice has been made for this param.
        return singleChoiceValues.get(pParamIndex);
    }

    /**
     * Return the list of strings in memory.
     * 
     * @param pParamIndex index of param.
     * @return the list of strings associated to param.
     */
    public List<String> getStrings(int pParamIndex) {
        // No stored entry gives an immutable empty list. Otherwise the stored list itself is
        // returned.
        List<String> lList = stringValues.get(pParamIndex);
        if (lList == null) {
            lList = Collections.emptyList();
        }
        return lList;
    }

    /**
     * Return a default menu button.
     * 
     * @param pMenuIndex index in menu layout.
     * @param pLabelId id of default label.
     * @param pBackgroundResource id of default background.
     * @return return a toggle button that a default menu.
     */
    protected ToggleButton buildDefaultMenu(int pMenuIndex, int pLabelId, int pBackgroundResource) {
        final ToggleButton lButton = new ToggleButton(this);
        // Weight 1 with zero leftover gives every menu button an equal share of the menu width.
        lButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1));
        // Removes the toggle indicator, so only the background shows the checked state.
        lButton.setButtonDrawable(null);
        lButton.setBackgroundResource(pBackgroundResource);
        lButton.setGravity(Gravity.CENTER);
        lButton.setText(pLabelId);
        // A ToggleButton shows textOn or textOff depending on its state. Setting both to the label
        // keeps the text the same when the button is checked.
        lButton.setTextOn(getString(pLabelId));
        lButton.setTextOff(getString(pLabelId));
        lButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        lButton.setTypeface(Typeface.DEFAULT_BOLD);
        return lButton;
    }

    /**
     * Can be used to configure menu layout.
     * 
     * @param pMenuLayout menu layout.
     */
    protected void configureMenuLayout(LinearLayout pMenuLayout) {
        // Runs after buildMenu in onCreate. Overrides replace the default height taken from
        // PelvenorUtils.getMenuHeight.
        pMenuLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, PelvenorUtils.getMenuHeight(this, 0)));
    }

    /**
     * Can be used to configure params footer.
     * 
     * @param pFooter footer of parameters.
     */
    protected void configureParamsFooter(LinearLayout pFooter) {
        ;
    }

    /**
     * Can be used to configure params header.
     * 
     * @param pHeader header of parameters.
     */
    protected void configureParamsHeader(LinearLayout pHeader) {
        ;
    }

    /**
     * Can be used to configure the right part of a param.
     * 
     * @param pIndex index of param.
     * @param pRightPart the right part of a param.
     */
    protected void configureParamsRightPart(int pIndex, LinearLayout pRightPart) {
        ;
    }

    /**
     * Can be used to configure the value text view of a param.
     * 
     * @param pIndex index of param.
     * @param pTextView value text view of the param.
     */
    protected void configureParamValue(int pIndex, TextView pTextView) {
        ;
    }

    /**
     * Handle the change of selected menu.
     * 
     * @param pOldMenu old menu id.
     * @param pNewMenu new menu id.
     */
    protected void fireMenuChange(int pOldMenu, int pNewMenu) {
        // Unchecking before checking matters when both indexes are equal, as in onCreate: the menu
        // always ends up checked. Overrides that skip this leave the toggles out of step with
        // selectedMenu.
        menus.get(pOldMenu).setChecked(false);
        menus.get(pNewMenu).setChecked(true);
    }

    /**
     * @return the image of menu separator
     */
    protected int getMenuSeparator() {
        return R.drawable.menu_separator;
    }

    /**
     * @return rent price values in an array.
     */
    protected int[] getRentPrices() {
        return getResources().getIntArray(R.array.rent_prices);
    }

    /**
     * @return sell price values in an array.
     */
    protected int[] getSellPrices() {
        return getResources().getIntArray(R.array.sell_prices);
    }

    /**
     * @return surface values in an array.
     */
    protected int[] getSurfaces() {
        return getResources().getIntArray(R.array.surfaces);
    }

    /**
     * Handle adding localisations.
     * 
     * @param pParamIndex id of state param.
     * @param pLocalisations localisations to add.
     */
    protected void handleAddingLocalisations(int pParamIndex, List<LocalisationResult.Loc> pLocalisations) {
        // Appends to any earlier selection and keeps duplicates. The list is created the first
        // time this param gets values.
        if (!localisationsValues.containsKey(pParamIndex)) {
            localisationsValues.put(pParamIndex, new ArrayList<LocalisationResult.Loc>());
        }
        localisationsValues.get(pParamIndex).addAll(pLocalisations);
        // The row text is rebuilt by the subclass's refreshParamsValue, using the view stored for
        // this index.
        refreshParamsValue(pParamIndex, paramsValues.get(pParamIndex));
    }

    /**
     * Handle adding strings.
     * 
     * @param pParamIndex id of state param.
     * @param pStrings strings to add.
     */
    protected void handleAddingStrings(int pParamIndex, List<String> pStrings) {
        // Appends to any earlier strings and keeps duplicates.
        if (!stringValues.containsKey(pParamIndex)) {
            stringValues.put(pParamIndex, new ArrayList<String>());
        }
        stringValues.get(pParamIndex).addAll(pStrings);
        refreshParamsValue(pParamIndex, paramsValues.get(pParamIndex));
    }

    /**
     * Launch the item search.
     */
    protected void handleLaunchSearch() {
        // Nothing is launched when checkForm returns false.
        if (checkForm()) {
            // The params object is built first, then converted into the object that is sent.
            final P lParams = buildRequestParams();
            final PS lSParams = buildSearchParam(lParams);

            // The target activity comes from ApplicationProvider by a fixed index. The search
            // object travels under the "params" extra.
            final Intent lIntent = new Intent(this, ApplicationProvider.getInstance().getActivity(ACTIVITY_ITEM_LIST));
            lIntent.putExtra("params", lSParams);
            startActivity(lIntent);
        }
    }

    /**
     * Handle the displaying of a localisation list param.
     * 
     * @param pParamIndex id of state param.
     */
    protected void handleLocalisationList(int pParamIndex) {
        final Intent lIntent = new Intent(this, ApplicationProvider.getInstance().getActivity(ACTIVITY_SEARCH_LOCALISATION_LIST));
        lIntent.putExtra("param_index", pParamIndex);
        // putParcelableArrayListExtra needs an ArrayList, so the current selection is copied. The
        // result comes back under the same "locs" key and replaces the selection, not appends to
        // it.
        lIntent.putParcelableArrayListExtra("locs", new ArrayList<LocalisationResult.Loc>(getLocalisations(pParamIndex)));
        startActivityForResult(lIntent, ACTIVITY_REQUEST_LOCALISATION_LIST);
    }

    /**
     * Handle a localisation param.
     * 
     * @param pParamIndex id of state param.
     * @param pDisplayList true if we need to display localisations in list.
     */
    protected void handleLocalisationParam(final int pParamIndex, boolean pDisplayList) {
        final AlertDialog.Builder lBuilder = new AlertDialog.Builder(this);
        final String[] lItems;

        // Item positions must match the switch cases below. The list entry is only offered when
        // pDisplayList is true.
        if (pDisplayList) {
            lItems = new String[3];
            lItems[0] = getString(R.string.localisation_search_proximity);
            lItems[1] = getString(R.string.localisation_search_text);
            lItems[2] = getString(R.string.localisation_search_list);
        } else {
            lItems = new String[2];
            lItems[0] = getString(R.string.localisation_search_proximity);
            lItems[1] = getString(R.string.localisation_search_text);
        }

        lBuilder.setItems(lItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Case 2 can only be reached when three items were offered.
                switch (which) {
                case 0:
                    handleLocalisationProximity(pParamIndex);
                    break;
                case 1:
                    handleLocalisationText(pParamIndex);
                    break;
                case 2:
                    handleLocalisationList(pParamIndex);
                    break;
                default:
                }
            }
        });

        lBuilder.create().show();
    }

    /**
     * Handle a request to proximity service.
     * 
     * @param pParamIndex id of state param.
     */
    protected void handleLocalisationProximity(final int pParamIndex) {
        // Proximity results are appended to this param through handleAddingLocalisations, just
        // like results from text entry.
        new LocalisationProximityRequest(this, new LocalisationProximityRequest.ILocalisationProximityRequestHandler() {
            @Override
            public void handleAddingLocalisations(List<LocalisationResult.Loc> pLocalisations) {
                AbstractItemSearchActivity.this.handleAddingLocalisations(pParamIndex, pLocalisations);
            }
        }).launch();
    }

    /**
     * Handle the displaying of a localisation param with a text.
     * 
     * @param pParamIndex id of state param.
     */
    protected void handleLocalisationText(int pParamIndex) {
        Intent lIntent = new Intent(this, ApplicationProvider.getInstance().getActivity(ACTIVITY_SEARCH_LOCALISATION_TEXT));
        // param_index is read back in onActivityResult to tell which param the result belongs to.
        lIntent.putExtra("param_index", pParamIndex);
        startActivityForResult(lIntent, ACTIVITY_REQUEST_LOCALISATION_TEXT);
    }

    /**
     * Display a handler in a dialog in order to select a minimum and a maximum value.
     * 
     * @param pParamIndex id of minmax param.
     * @param pValues values which can be selected.
     * @param pTextTitle id of title of dialog.
     * @param pTextFrom id of DEFAULT.
     * @param pTextBetween id of BETWEEN.
     * @param pTextMin id of ABOVE.
     * @param pTextMax id of UNTIL.
     */
    protected void handleMinMaxParam(final int pParamIndex, int[] pValues, int pTextTitle, final int pTextFrom, final int pTextBetween, int pTextMin, int pTextMax) {
        // Stores a MinMax before opening the dialog, so the dialog gets the same instance that
        // refreshMinMaxValue reads later.
        if (!minMaxValues.containsKey(pParamIndex)) {
            minMaxValues.put(pParamIndex, new MinMax());
        }

        final MinMaxDialog lDialog = new MinMaxDialog(this, pValues, minMaxValues.get(pParamIndex), pTextTitle, pTextFrom, pTextBetween, pTextMin, pTextMax, 10, 10, 1,
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Refreshes on every dismissal, however the dialog was closed.
                        refreshMinMaxValue(pParamIndex, paramsValues.get(pParamIndex), pTextFrom, pTextBetween);
                    }
                });
        lDialog.build();
        lDialog.show();
    }

    /**
     * Handle a single choice param.
     * 
     * @param pParamIndex id of state param.
     * @param pTitleRes id of title.
     * @param pItems items od single choice.
     */
    protected void handleSingleChoiceParam(final int pParamIndex, int pTitleRes, final String[] pItems) {
        final AlertDialog.Builder lBuilder = new AlertDialog.Builder(this);
        lBuilder.setTitle(pTitleRes);

        lBuilder.setItems(pItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stores the item position. refreshSingleChoiceValue indexes its choices array
                // with it, so it must be given an array in the same order as pItems.
                singleChoiceValues.put(pParamIndex, which);
                refreshSingleChoiceValue(pParamIndex, pItems, paramsValues.get(pParamIndex));
            }
        });

        lBuilder.create().show();
    }

    /**
     * Handle the displaying of a string list param.
     * 
     * @param pParamIndex id of state param.
     */
    protected void handleStringList(int pParamIndex) {
        final Intent lIntent = new Intent(this, ApplicationProvider.getInstance().getActivity(ACTIVITY_SEARCH_STRING_LIST));
        lIntent.putExtra("param_index", pParamIndex);
        // Copied into an ArrayList for putStringArrayListExtra. The returned list replaces the
        // current strings.
        lIntent.putStringArrayListExtra("strings", new ArrayList<String>(getStrings(pParamIndex)));
        startActivityForResult(lIntent, ACTIVITY_REQUEST_STRING_LIST);
    }

    /**
     * Display a handler of a string param.
     * 
     * @param pParamIndex id of state param.
     * @param pDisplayList true if we need to display strings in list.
     * @param pNewLabel id of the new button.
     * @param pShowListLabel id of th show button.
     */
    protected void handleStringParam(final int pParamIndex, boolean pDisplayList, int pNewLabel, int pShowListLabel) {
        // Without the list option, a new string is asked for directly.
        if (pDisplayList) {
            final AlertDialog.Builder lBuilder = new AlertDialog.Builder(this);
            final String[] lItems = new String[2];

            lItems[0] = getString(pNewLabel);
            lItems[1] = getString(pShowListLabel);

            lBuilder.setItems(lItems, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                    case 0:
                        handleStringText(pParamIndex);
                        break;
                    case 1:
                        handleStringList(pParamIndex);
                        break;
                    default:
                    }
                }
            });

            lBuilder.create().show();
        } else {
            handleStringText(pParamIndex);
        }
    }

    /**
     * Handle a string param.
     * 
     * @param pParamIndex id of state param.
     */
    protected void handleStringText(int pParamIndex) {
        Intent lIntent = new Intent(this, ApplicationProvider.getInstance().getActivity(ACTIVITY_SEARCH_STRING_TEXT));
        lIntent.putExtra("param_index", pParamIndex);
        startActivityForResult(lIntent, ACTIVITY_REQUEST_STRING_TEXT);
    }

    /**
     * Handle updating localisations.
     * 
     * @param pParamIndex id of state param.
     * @param pLocalisations localisations to update.
     */
    protected void handleUpdatingLocalisations(int pParamIndex, List<LocalisationResult.Loc> pLocalisations) {
        // Replaces the whole selection with a copy, so the caller's list is not kept.
        localisationsValues.put(pParamIndex, new ArrayList<LocalisationResult.Loc>(pLocalisations));
        refreshParamsValue(pParamIndex, paramsValues.get(pParamIndex));
    }

    /**
     * Handle updating strings.
     * 
     * @param pParamIndex id of state param.
     * @param pStrings strings to update.
     */
    protected void handleUpdatingStrings(int pParamIndex, List<String> pStrings) {
        // Replaces the whole string selection with a copy of the given list.
        stringValues.put(pParamIndex, new ArrayList<String>(pStrings));
        refreshParamsValue(pParamIndex, paramsValues.get(pParamIndex));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int lParamIndex;
        List<LocalisationResult.Loc> lList;
        List<String> lStrings;
        // "Text" results are appended and "List" results replace. A missing param_index reads as
        // 0. Any other request code goes to the parent class.
        switch (requestCode) {
        case ACTIVITY_REQUEST_LOCALISATION_TEXT:
            if (resultCode == RESULT_OK) {
                lParamIndex = data.getIntExtra("param_index", 0);
                lList = data.getParcelableArrayListExtra("locs");
                handleAddingLocalisations(lParamIndex, lList);
            }
            break;
        case ACTIVITY_REQUEST_LOCALISATION_LIST:
            if (resultCode == RESULT_OK) {
                lParamIndex = data.getIntExtra("param_index", 0);
                lList = data.getParcelableArrayListExtra("locs");
                handleUpdatingLocalisations(lParamIndex, lList);
            }
            break;
        case ACTIVITY_REQUEST_STRING_TEXT:
            if (resultCode == RESULT_OK) {
                lParamIndex = data.getIntExtra("param_index", 0);
                lStrings = data.getStringArrayListExtra("strings");
                handleAddingStrings(lParamIndex, lStrings);
            }
            break;
        case ACTIVITY_REQUEST_STRING_LIST:
            if (resultCode == RESULT_OK) {
                lParamIndex = data.getIntExtra("param_index", 0);
                lStrings = data.getStringArrayListExtra("strings");
                handleUpdatingStrings(lParamIndex, lStrings);
            }
            break;
        default:
            super.onActivityResult(requestCode, resultCode, data);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters. buildMenu must fill menus before fireMenuChange, and buildParamsTable
        // must fill paramsValues before onResume refreshes the rows.
        configureHeader((LinearLayout) findViewById(R.id.item_search_layout_header));
        buildMenu((LinearLayout) findViewById(R.id.item_search_layout_menu));
        configureMenuLayout((LinearLayout) findViewById(R.id.item_search_layout_menu));
        configureParamsHeader((LinearLayout) findViewById(R.id.item_search_layout_table_header));
        buildParamsTable((TableLayout) findViewById(R.id.item_search_table_params));
        configureParamsFooter((LinearLayout) findViewById(R.id.item_search_layout_table_footer));

        // buildMenu has set selectedMenu to 0, so this checks the first menu.
        fireMenuChange(selectedMenu, selectedMenu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds every row's text each time the screen comes back, so values changed in other
        // screens are shown.
        for (int lIndex = 0; lIndex < getParamsCount(); lIndex++) {
            refreshParamsValue(lIndex, paramsValues.get(lIndex));
        }
    }

    /**
     * Can be used to refresh localisation param text view.
     * 
     * @param pParamIndex id of localisation param.
     * @param pTextView display the value of localisation param.
     */
    protected void refreshLocalisationsValue(int pParamIndex, TextView pTextView) {
        // An absent param shows whatever Utils.buildStringList makes of an empty list.
        final List<String> lStringList = new ArrayList<String>();

        if (localisationsValues.containsKey(pParamIndex)) {
            for (final LocalisationResult.Loc lLoc : localisationsValues.get(pParamIndex)) {
                lStringList.add(lLoc.getText());
            }
        }
        pTextView.setText(Utils.buildStringList(lStringList));
    }

    /**
     * Can be used to refresh MinMax param text view.
     * 
     * @param pParamIndex id of minmax param.
     * @param pTextView display the value of state param.
     * @param pTextFrom String that display there is no Min or Max.
     * @param pTextBetween String that display there is no Min and Max.
     */
    protected void refreshMinMaxValue(int pParamIndex, TextView pTextView, int pTextFrom, int pTextBetween) {
        // Without a stored MinMax, null bounds are formatted with the same texts.
        if (minMaxValues.containsKey(pParamIndex)) {
            pTextView.setText(PoiItemUtils.getStringOfMinMax(this, minMaxValues.get(Integer.valueOf(pParamIndex)).getMin(),
                    minMaxValues.get(Integer.valueOf(pParamIndex)).getMax(), pTextFrom, pTextBetween));
        } else {
            pTextView.setText(PoiItemUtils.getStringOfMinMax(this, null, null, pTextFrom, pTextBetween));
        }
    }

    /**
     * Can be used to refresh single choice param text view.
     * 
     * @param pParamIndex id of single choice param.
     * @param pChoices all choices.
     * @param pTextView display the value of state param.
     */
    protected void refreshSingleChoiceValue(int pParamIndex, String[] pChoices, TextView pTextView) {
        // No choice yet shows an empty text.
        String lValue = "";
        if (singleChoiceValues.containsKey(pParamIndex)) {
            lValue = pChoices[singleChoiceValues.get(pParamIndex)];
        }
        pTextView.setText(lValue);
    }

    /**
     * Can be used to refresh string param text view.
     * 
     * @param pParamIndex id of strings param.
     * @param pTextView display the value of strings param.
     */
    protected void refreshStringsValue(int pParamIndex, TextView pTextView) {
        // Copies the stored strings so that only a local list is passed to Utils.buildStringList.
        final List<String> lStringList = new ArrayList<String>();

        if (stringValues.containsKey(pParamIndex)) {
            for (final String lString : stringValues.get(pParamIndex)) {
                lStringList.add(lString);
            }
        }

        pTextView.setText(Utils.buildStringList(lStringList));
    }

    private void buildMenu(LinearLayout pMenuLayout) {
        menus = new ArrayList<ToggleButton>();
        // Separators go only between buttons. For 3 menus the layout holds button, separator,
        // button, separator, button: 5 children. So a layout child index is not a menu index.
        for (int lIndex = 0; lIndex < getMenuCount(); lIndex++) {
            final int lTempIndex = lIndex;
            ToggleButton lButton = buildMenu(lIndex);
            pMenuLayout.addView(lButton);
            lButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a check reacts. Unchecks, including those made by fireMenuChange, are
                    // ignored.
                    if (isChecked) {
                        fireMenuChange(selectedMenu, lTempIndex);
                        selectedMenu = lTempIndex;
                    }
                }
            });
            menus.add(lButton);
            // No separator follows the last button.
            if (lIndex < getMenuCount() - 1) {
                View lSep = new View(this);
                lSep.setLayoutParams(new LayoutParams(1, LayoutParams.FILL_PARENT));
                lSep.setBackgroundResource(getMenuSeparator());
                pMenuLayout.addView(lSep);
            }
        }
        selectedMenu = 0;
    }

    private void buildParamsTable(TableLayout pTable) {
        // Cleared so that a rebuild does not keep views from an earlier table.
        paramsValues.clear();
        for (int lIndex = 0; lIndex < getParamsCount(); lIndex++) {
            final int lTempIndex = lIndex;

            TableRow lRow = new TableRow(this);
            lRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            // The whole row is clickable and passes its param index to handleParamsClick.
            lRow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    handleParamsClick(lTempIndex);
                }
            });
            // Called before any column view is added, so the row has no children yet.
            configureParamRow(lIndex, lRow);
            pTable.addView(lRow);

            // Param Label
            TextView lLabel = new TextView(this);
            TableRow.LayoutParams lLP = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Label in column 0, value in column 2, right part in column 3.
            lLP.column = 0;
            lLabel.setLayoutParams(lLP);
            lLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            lRow.addView(lLabel);
            lLabel.setTypeface(Typeface.DEFAULT_BOLD);
            // Called after the defaults are set, so the subclass can override bold and gravity.
            configureParamLabel(lIndex, lLabel);

            // Separation
            View lSep = new View(this);
            // 10 dp converted to pixels for the current screen density.
            TableRow.LayoutParams lLP1 = new TableRow.LayoutParams(Utils.convertDpSize(this, 10), LayoutParams.FILL_PARENT);
            lLP1.column = 1;
            lSep.setLayoutParams(lLP1);
            lRow.addView(lSep);

            // Param Value
            TextView lValue = new TextView(this);
            // Weight 1 lets the value take the width left over by the other columns.
            TableRow.LayoutParams lLP2 = new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1);
            lLP2.column = 2;
            lValue.setLayoutParams(lLP2);
            lRow.addView(lValue);
            // Registered before configureParamValue, so the view is already findable when the hook
            // runs.
            paramsValues.put(lIndex, lValue);
            lValue.setTypeface(Typeface.DEFAULT_BOLD);
            lValue.setGravity(Gravity.RIGHT);
            lValue.setSingleLine(true);
            // With a single line, long values such as several localisations are cut at the end.
            lValue.setEllipsize(TextUtils.TruncateAt.END);
            // Runs after the defaults, so the subclass can change typeface, gravity or line
            // settings.
            configureParamValue(lIndex, lValue);

            // Separation
            View lSep1 = new View(this);
            TableRow.LayoutParams lLP3 = new TableRow.LayoutParams(Utils.convertDpSize(this, 10), LayoutParams.FILL_PARENT);
            lLP3.column = 1;
            lSep1.setLayoutParams(lLP3);
            lRow.addView(lSep1);

            // Right part
            LinearLayout lRightPart = new LinearLayout(this);
            TableRow.LayoutParams lLP4 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lLP4.column = 3;
            lRightPart.setLayoutParams(lLP4);
            lRow.addView(lRightPart);
            configureParamsRightPart(lIndex, lRightPart);
        }
    }

    /**
     * Construct an empty list of parameters sent to server.
     * 
     * @return the empty list of parameters.
     */
    protected abstract P buildRequestParams();

    /**
     * Construct the object which will be used to launch a search.
     * 
     * @param pParams the list of parameters.
     * @return the object which will be used to launch a search.
     */
    protected abstract PS buildSearchParam(P pParams);

    /**
     * Build a menu button for item search.
     * 
     * @param pMenuIndex a small number which starts from 0.
     * @return the toggle button which represents the menu.
     */
    protected abstract ToggleButton buildMenu(int pMenuIndex);

    /**
     * Return the number of menu to display.
     * 
     * @return number of menu to display.
     */
    protected abstract int getMenuCount();

    /**
     * Can be used to refresh a param text view.
     * 
     * @param pParamIndex index of param.
     * @param pTextView display the value of state param.
     */
    protected abstract void refreshParamsValue(int pParamIndex, TextView pTextView);

    /**
     * Return the number of params to display.
     * 
     * @return number of params to display.
     */
    protected abstract int getParamsCount();

    /**
     * Handle the click on param.
     * 
     * @param pParamIndex index of param.
     */
    protected abstract void handleParamsClick(int pParamIndex);

    /**
     * Can be used to configure the label text view of a param.
     * 
     * @param pIndex index of param
     * @param pLabel label text view of the param
     */
    protected abstract void configureParamLabel(int pIndex, TextView pLabel);

    /**
     * Can be used to configure the layout row of a param.
     * 
     * @param pIndex index of param
     * @param pRow row of the param
     */
    protected abstract void configureParamRow(int pIndex, TableRow pRow);

    /**
     * Check the form of parameters.
     * 
     * @return true if form is ok else it returns false.
     */
    protected abstract boolean checkForm();
}
