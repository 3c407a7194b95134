/*
 * Builds the property search screen on top of AbstractItemSearchActivity: two toggle menus pick
 * sell or rent, and six parameter rows, addressed by the PARAM_ constants, collect localisation,
 * type, budget, surface, rooms and reference. The superclass calls back into this class to label,
 * style and refresh each row, to react to row clicks and to check the form. checkForm reports
 * whether the form may be submitted, buildRequestParams turns the current selections into an
 * AdsParam, and buildSearchParam wraps that AdsParam in a SearchParam with display text. A
 * non-empty reference list switches the request to a reference-only form that ignores every other
 * row.
 */
package com.pelvenor.laforet.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pelvenor.laforet.R;
import com.pelvenor.laforet.model.memory.SearchParam;
import com.pelvenor.laforet.model.services.AdsParam;
import com.pelvenor.laforet.utils.LaforetUtils;
import com.pelvenor.utils.poiitems.activity.AbstractItemSearchActivity;
import com.pelvenor.utils.poiitems.model.LocalisationResult;
import com.pelvenor.utils.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user will see and choose all their search possibilities.<br/>
 * After a choice the search results will be displayed.
 */
public class ItemSearchActivity extends AbstractItemSearchActivity<AdsParam, SearchParam> {

    /**
     * Row indices for the six parameters, 0 to 5; getParamsCount returns 6 to cover them, and
     * configureParamLabel, handleParamsClick and refreshParamsValue all switch on these same
     * values.
     */
    private static final int PARAM_REFERENCE = 5;
    private static final int PARAM_ROOMS = 4;
    private static final int PARAM_SURFACE = 3;
    private static final int PARAM_BUDGET = 2;
    private static final int PARAM_TYPE = 1;
    private static final int PARAM_LOCALISATION = 0;
    /**
     * Indices of the two toggle menus, compared with getSelectedMenu; getMenuCount returns 2 to
     * match, and buildMenu yields null for any other index.
     */
    private static final int MENU_RENT = 1;
    private static final int MENU_SELL = 0;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return LaforetUtils.createOptionMenu(this, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return LaforetUtils.onOptionsItemSelected(this, item);
    }

    /**
     * Applies the LaforetUtils button styling on top of the superclass button, so both menus built
     * in buildMenu share it.
     */
    @Override
    protected ToggleButton buildDefaultMenu(int pMenuIndex, int pLabelId, int pBackgroundResource) {
        ToggleButton lButton = super.buildDefaultMenu(pMenuIndex, pLabelId, pBackgroundResource);
        LaforetUtils.configureLaforetMenuBtn(lButton);
        return lButton;
    }

    /**
     * Maps each menu index to its label and drawable: sell takes the "first" selector and rent the
     * "last" one.
     */
    @Override
    protected ToggleButton buildMenu(int pIndex) {
        ToggleButton button;
        switch (pIndex) {
            case MENU_SELL:
                button = buildDefaultMenu(pIndex, R.string.item_search_sell, R.drawable.selector_menu_search_first);
                break;
            case MENU_RENT:
                button = buildDefaultMenu(pIndex, R.string.item_search_rent, R.drawable.selector_menu_search_last);
                break;
            default:
                button = null;
                break;
        }
        return button;
    }

    /**
     * Builds the request parameters from the current selections. Example: with no reference, the
     * rent menu selected and localisations A and B chosen, S is set to 0, mode to 1, return type
     * to 0 and location to the list built from A and B; with any reference entered, only S is set,
     * to 4, along with the reference list.
     */
    @Override
    protected AdsParam buildRequestParams() {
        AdsParam lParam = new AdsParam();
        // This emptiness check picks the branch, so whenever a reference exists the location,
        // type, rooms, budget and surface fields are left at whatever AdsParam starts with.
        if (getStrings(PARAM_REFERENCE).isEmpty()) {
            lParam.setS(0);
            // Mode follows the toggle: 0 when the sell menu is selected, 1 for rent or any other
            // index.
            if (getSelectedMenu() == MENU_SELL) {
                lParam.setMode(0);
            } else {
                lParam.setMode(1);
            }
            lParam.setReturnType(0);

            final List<String> lLocation = new ArrayList<String>();
            // Only the text of each chosen localisation is kept, then joined by
            // Utils.buildStringIdList.
            for (LocalisationResult.Loc lLoc : getLocalisations(PARAM_LOCALISATION)) {
                lLocation.add(lLoc.getText());
            }

            lParam.setLocation(Utils.buildStringIdList(lLocation));
            // Single-choice rows give the selected index or null; getTypes turns it into a string
            // while getRooms passes it through unchanged.
            lParam.setTypes(getTypes(getSingleChoiceParam(PARAM_TYPE)));
            lParam.setRooms(getRooms(getSingleChoiceParam(PARAM_ROOMS)));
            // Each bound is read with its own getMinMax call on the same row index.
            lParam.setMinBudget(getMinMax(PARAM_BUDGET).getMin());
            lParam.setMaxBudget(getMinMax(PARAM_BUDGET).getMax());
            lParam.setMinSurface(getMinMax(PARAM_SURFACE).getMin());
            lParam.setMaxSurface(getMinMax(PARAM_SURFACE).getMax());
        } else {
            lParam.setS(4);
            lParam.setRef(Utils.buildStringIdList(getStrings(PARAM_REFERENCE)));
        }
        return lParam;
    }

    /**
     * Pairs the request with the text shown for it. The switch reads back the S value set by
     * buildRequestParams: 0 stores the localisation texts, 4 the reference texts, and any other
     * value leaves both texts unset.
     */
    @Override
    protected SearchParam buildSearchParam(final AdsParam pParam) {
        final SearchParam lSParam = new SearchParam();
        lSParam.setParam(pParam);

        String lText = null;
        switch (pParam.getS()) {
            case 0:
                final List<String> lStringList = new ArrayList<String>();
                for (LocalisationResult.Loc lLoc : getLocalisations(PARAM_LOCALISATION)) {
                    lStringList.add(lLoc.getText());
                }
                lText = Utils.buildStringList(lStringList);

                lSParam.setLocalisationText(lText);
                break;

            case 4:
                lText = Utils.buildStringList(getStrings(PARAM_REFERENCE));

                lSParam.setReferenceText(lText);
                break;

            default:
                break;
        }

        return lSParam;
    }

    /**
     * Returns true when at least one localisation or one reference is set; otherwise it shows the
     * no-basics error and returns false. Type, budget, surface and rooms are never required.
     */
    @Override
    protected boolean checkForm() {
        boolean lValid = false;

        // A reference list alone is enough, since it overrides every other criterion.
        final boolean lEmptyLocs = getLocalisations(PARAM_LOCALISATION).isEmpty() && getStrings(PARAM_REFERENCE).isEmpty();
        if (lEmptyLocs) {
            Utils.notifyErrorUser(this, R.string.item_search_error_no_basics, null);
        } else {
            lValid = true;
        }
        return lValid;
    }

    @Override
    protected void configureHeader(LinearLayout pHeader) {
        LaforetUtils.configureHeader(pHeader);
    }

    /**
     * Every label is black and fixed at two lines; an index outside 0 to 5 keeps its existing
     * text.
     */
    @Override
    protected void configureParamLabel(int pIndex, TextView pTextView) {
        pTextView.setTextColor(Color.BLACK);
        pTextView.setLines(2);

        switch (pIndex) {
            case PARAM_LOCALISATION:
                pTextView.setText(R.string.localisation);
                break;
            case PARAM_TYPE:
                pTextView.setText(R.string.good_type);
                break;
            case PARAM_BUDGET:
                pTextView.setText(R.string.budget);
                break;
            case PARAM_SURFACE:
                pTextView.setText(R.string.surface);
                break;
            case PARAM_ROOMS:
                pTextView.setText(R.string.rooms);
                break;
            case PARAM_REFERENCE:
                pTextView.setText(R.string.reference);
                break;

            default:
                break;
        }
    }

    /**
     * Each row fills the table width, uses the cell background, is vertically centred, and gets
     * the value of Utils.convertDpSize(this, 10) as padding on all four sides.
     */
    @Override
    protected void configureParamRow(int pIndex, TableRow pRow) {
        ViewGroup.LayoutParams lLP = new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pRow.setLayoutParams(lLP);
        pRow.setBackgroundResource(R.drawable.cell);
        int lPad = Utils.convertDpSize(this, 10);
        pRow.setPadding(lPad, lPad, lPad, lPad);
        pRow.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * After the superclass footer, appends a separator whose height comes from
     * Utils.convertDpSize(this, 30), then a right-aligned launch row made of a bold 16 sp label, a
     * 5-pixel spacer and an indicator image.
     */
    @Override
    protected void configureParamsFooter(LinearLayout pFooter) {
        super.configureParamsFooter(pFooter);

        View lSep = new View(this);
        lSep.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, Utils
                .convertDpSize(this, 30)));
        lSep.setBackgroundResource(R.drawable.cell);
        pFooter.addView(lSep);

        LinearLayout lLaunchLayout = new LinearLayout(this);
        lLaunchLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        lLaunchLayout.setBackgroundResource(R.drawable.cell_footer);
        lLaunchLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        lLaunchLayout.setPadding(Utils.convertDpSize(this, 10),
                Utils.convertDpSize(this, 10), Utils.convertDpSize(this, 10),
                Utils.convertDpSize(this, 10));
        pFooter.addView(lLaunchLayout);

        TextView lLabel = new TextView(this);
        lLabel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        lLabel.setText(R.string.launch_search);
        lLabel.setTextColor(Color.BLACK);
        lLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        lLabel.setTypeface(Typeface.DEFAULT_BOLD);

        lLaunchLayout.addView(lLabel);

        // Separator
        View lSep1 = new View(this);
        lSep1.setLayoutParams(new LinearLayout.LayoutParams(5, ViewGroup.LayoutParams.FILL_PARENT));
        lLaunchLayout.addView(lSep1);

        ImageView lImg = new ImageView(this);
        lImg.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        lImg.setImageResource(R.drawable.indicator);
        lLaunchLayout.addView(lImg);

        // The whole launch row, not only its label or image, is the click target that calls
        // handleLaunchSearch.
        lLaunchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                handleLaunchSearch();
            }
        });
    }

    @Override
    protected void configureParamsHeader(LinearLayout pHeader) {
        super.configureParamsHeader(pHeader);
        pHeader.setBackgroundResource(R.drawable.cell_header);
    }

    /**
     * Appends a gray indicator after whatever the superclass placed in the row's right part.
     */
    @Override
    protected void configureParamsRightPart(int pIndex, LinearLayout pRightPart) {
        super.configureParamsRightPart(pIndex, pRightPart);

        ImageView lImg = new ImageView(this);
        LinearLayout.LayoutParams lLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lImg.setLayoutParams(lLP);
        lImg.setImageResource(R.drawable.indicator_gray_x15);
        pRightPart.addView(lImg);
    }

    /**
     * Value text is left aligned, 12 sp (the default unit of setTextSize) and drawn in a fixed
     * blue.
     */
    @Override
    protected void configureParamValue(int pIndex, TextView pTextView) {
        super.configureParamValue(pIndex, pTextView);

        pTextView.setGravity(Gravity.LEFT);
        pTextView.setTextSize(12);
        pTextView.setTextColor(Color.parseColor("#0a4595"));
    }

    @Override
    protected int getMenuCount() {
        return 2;
    }

    @Override
    protected int getParamsCount() {
        return 6;
    }

    /**
     * Opens the editor for the clicked row. The localisation editor is told whether any
     * localisation is already chosen; the null test comes first, so an unset list counts as none.
     */
    @Override
    protected void handleParamsClick(int pIndex) {
        switch (pIndex) {
            case PARAM_LOCALISATION:
                handleLocalisationParam(pIndex, getLocalisations(pIndex) != null && !getLocalisations(pIndex).isEmpty());
                break;

            case PARAM_TYPE:
                handleSingleChoiceParam(pIndex, R.string.item_search_type_title, getTypes());
                break;

            case PARAM_BUDGET:
                // Budget and surface share the min/max editor and differ only in their value array
                // and strings; the budget values follow the selected menu through getPrices.
                handleMinMaxParam(
                        pIndex, getPrices(), R.string.item_search_budget_title, R.string.item_search_budget_from,
                        R.string.item_search_budget_between, R.string.item_search_budget_min,
                        R.string.item_search_budget_max);
                break;

            case PARAM_SURFACE:
                handleMinMaxParam(
                        pIndex, getSurfaces(), R.string.item_search_surface_title, R.string.item_search_surface_from,
                        R.string.item_search_surface_between, R.string.item_search_surface_min,
                        R.string.item_search_surface_max);
                break;

            case PARAM_ROOMS:
                handleSingleChoiceParam(pIndex, R.string.item_search_rooms_title, getRooms());
                break;

            // References are entered in ReferenceTextActivity, started with startActivity so no
            // result comes back here.
            case PARAM_REFERENCE:
                handleReferenceClick();
                break;

            default:
                break;
        }
    }

    /**
     * Rewrites a row's value text using the same index-to-editor mapping as handleParamsClick;
     * budget and surface reuse the "from" and "between" strings passed to their editors.
     */
    @Override
    protected void refreshParamsValue(int pIndex, TextView pTextView) {
        switch (pIndex) {
            case PARAM_LOCALISATION:
                refreshLocalisationsValue(pIndex, pTextView);
                break;

            case PARAM_TYPE:
                refreshSingleChoiceValue(pIndex, getTypes(), pTextView);
                break;

            case PARAM_BUDGET:
                refreshMinMaxValue(pIndex, pTextView, R.string.item_search_budget_from,
                        R.string.item_search_budget_between);
                break;

            case PARAM_SURFACE:
                refreshMinMaxValue(pIndex, pTextView, R.string.item_search_surface_from,
                        R.string.item_search_surface_between);
                break;

            case PARAM_ROOMS:
                refreshSingleChoiceValue(pIndex, getRooms(), pTextView);
                break;

            case PARAM_REFERENCE:
                refreshStringsValue(pIndex, pTextView);
                break;

            default:
                break;
        }
    }

    /**
     * Sell prices while the sell menu is selected, rent prices otherwise, so the budget choices
     * change with the toggle.
     */
    private int[] getPrices() {
        return (getSelectedMenu() == MENU_SELL) ? getSellPrices() : getRentPrices();
    }

    private String[] getRooms() {
        return getResources().getStringArray(R.array.item_search_rooms);
    }

    /**
     * Returns the selected rooms index unchanged, null included.
     */
    private Integer getRooms(Integer pRoomIndex) {
        return pRoomIndex;
    }

    private String[] getTypes() {
        return getResources().getStringArray(R.array.item_search_types);
    }

    /**
     * Converts the selected type index to its decimal string, for example 2 becomes "2"; null
     * stays null.
     */
    private String getTypes(Integer pTypeIndex) {
        return (pTypeIndex == null) ? null : pTypeIndex + "";
    }

    private void handleReferenceClick() {
        final Intent lIntent = new Intent(this, ReferenceTextActivity.class);
        startActivity(lIntent);
    }
}
