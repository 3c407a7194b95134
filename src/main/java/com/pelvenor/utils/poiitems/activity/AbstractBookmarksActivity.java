package com.pelvenor.utils.poiitems.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;

import com.pelvenor.utils.PelvenorUtils;
import com.pelvenor.utils.adapters.AbstractAdapter;
import com.pelvenor.utils.memory.MemoryProvider;
import com.pelvenor.utils.model.AbstractData;
import com.pelvenor.utils.model.IModel;
import com.pelvenor.utils.model.poisearch.AbstractPoiModel;
import com.pelvenor.utils.poiitems.R;
import com.pelvenor.utils.poiitems.activity.abstracts.AbstractPoiItemActivity;
import com.pelvenor.utils.poiitems.model.AbstractItemModel;
import com.pelvenor.utils.poiitems.utils.ApplicationProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A master-detailed multi-sections list activity.<br/>
 * The top is composed of a predefined number of menus.<br/>
 * Each menu display a list which content depends on the menu.
 * <p>
 * <b>Be careful:</b> a menu may open a View, which <b>does not</b> display a list (at all).
 * </p>
 */
public abstract class AbstractBookmarksActivity<IM extends IModel, PM extends IModel> extends AbstractPoiItemActivity {

    /**
     * Keyed by menu index and filled only by buildListViewAnimator, so a menu whose slave is not
     * list-based has no entry here.
     */
    private final Map<Integer, AbstractAdapter<? extends IModel<?>>> adapters = new HashMap<Integer, AbstractAdapter<? extends IModel<?>>>();

	/**
	 * Same keys as adapters. Each animator shows child 0 for the nothing text and child 2 for the
	 * list; fireListMenu shows child 1 until handleListResults picks 0 or 2.
	 */
	private final Map<Integer, ViewAnimator> listAnimators = new HashMap<Integer, ViewAnimator>();


	/**
	 * Index of the checked menu. buildMenu resets it to 0; fireMenuChange and the check listener
	 * update it.
	 */
	private int selectedMenu;

    private List<ToggleButton> menus;

	
	@Override
	public int getLayoutId() {
		return R.layout.bookmarks_list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Header.
		configureHeader((LinearLayout) findViewById(R.id.bookmarks_layout_header));
		
		// Menu.
		configureMenuLayout((LinearLayout) findViewById(R.id.bookmarks_layout_menu));
		// Menus are built before the slaves, and menu 0 is checked last. Checking it runs
		// fireMenuChange, which needs both the menus list and the animators registered while the
		// slaves are built.
		buildMenu((LinearLayout) findViewById(R.id.bookmarks_layout_menu));

		// Slave, menus' details.
		buildSlaveLayout((ViewAnimator) findViewById(R.id.bookmarks_animator));
		configureSlaveLayout((ViewAnimator) findViewById(R.id.bookmarks_animator));

		// Default selected menu.
		if (getMenuCount() > 0)
			menus.get(0).setChecked(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Every resume puts the selected list back on child 1 until handleListResults delivers
		// fresh results. The selected menu must therefore have a list-based slave.
		fireListMenu(selectedMenu);
	}

	protected void configureMenuLayout(LinearLayout pMenuLayout) {

		// Menu.
		pMenuLayout.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT, PelvenorUtils.getMenuHeight(this, 0))
		);
	}

    
    /*
     * Menu.
     */

    /**
     * Get the menu count.
     * @return Menu count.
     */
    protected abstract int getMenuCount();

    /**
     * Build the <code>pMenu</code>'s menu.
     * @param pMenu Menu index.
     * @return A menu.
     */
    protected abstract ToggleButton buildMenu(int pMenu);

    /**
     * Build a default menu button, filling the menu layout with the specified label and background.
     * @param pMenuIndex Menu index.
     * @param pLabelId Label string id.
     * @param pBackgroundResource Background resource.
     * @return A menu.
     */
    protected ToggleButton buildDefaultMenu(int pMenuIndex, int pLabelId, int pBackgroundResource) {

        ToggleButton lButton = new ToggleButton(this);
        // Weight 1 gives every default menu an equal share of the menu layout.
        lButton.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0f)
        );
        // Removes the toggle indicator, so only the background resource is drawn.
        lButton.setButtonDrawable(null);
        lButton.setBackgroundResource(pBackgroundResource);
        lButton.setGravity(Gravity.CENTER);

        // Same label whatever the state.
        lButton.setText(pLabelId);
        // ToggleButton replaces its text with textOn or textOff whenever its state changes, so
        // both are set to the label as well.
        lButton.setTextOn(getString(pLabelId));
        lButton.setTextOff(getString(pLabelId));
        lButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        lButton.setTypeface(Typeface.DEFAULT_BOLD);
        return lButton;
    }

	/**
	 * Build the <code>pMenu</code>'s slave content.
	 * @param pMenu Menu index.
	 * @return The slave content.
	 */
	protected abstract View buildSlave(int pMenu);

    /**
     * Build a list-based slave content for the <code>pIndex</code> menu.
     * @param pIndex Menu index.
     * @return The slave content.
     */
    protected View buildListSlave(int pIndex) {
        // Besides returning the animator, this registers it and its adapter, which fireListMenu,
        // handleListResults and the delete methods look up.
        return buildListViewAnimator(pIndex);
    }

    /**
     * Similar to {@link #configureSlaveLayout()}. You may have to change text, colors, and so on.
     * @param pIndex Menu index.
     */
    protected void configureNothingText(int pIndex, TextView pText) { }

    /**
     * Similar to {@link #configureSlaveLayout()}. You may have to change text, colors, and so on.
     * @param pFooter Footer.
     */
    protected void configureListFooter(LinearLayout pFooter) { }

    /**
     * Similar to {@link #configureSlaveLayout()}. You may have to change text, colors, and so on.
     * @param pHeader Header.
     */
    protected void configureListHeader(LinearLayout pHeader) { }

    /**
     * Configure the slave animator, once every slave content has been built.
     * @param pSlaveAnimator Slave animator.
     */
    protected abstract void configureSlaveLayout(ViewAnimator pSlaveAnimator);

    /**
     * Get the menu separator.
     * @return Menu separator.
     */
    protected int getMenuSeparator() {

        return R.drawable.menu_separator;
    }

    private void buildMenu(LinearLayout pMenuLayout) {

        // Menu.
        menus = new ArrayList<ToggleButton>();
        for (int lIndex = 0; lIndex < getMenuCount(); lIndex++) {

            // The button.
			final int lTempIndex = lIndex;
            // lTempIndex is final because the anonymous listener below captures it.
            ToggleButton lButton = buildMenu(lIndex);
            pMenuLayout.addView(lButton);
            lButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					
					// Only the checking transition acts. Unchecking, which fireMenuChange does to
					// the old menu, is ignored here.
					if (isChecked) {
                        fireMenuChange(selectedMenu, lTempIndex);
						selectedMenu = lTempIndex;
					}
				}
			});
            menus.add(lButton);

            // And separator if required.
            if (lIndex < getMenuCount() - 1) {
                // Separators go only between buttons. For example, 3 menus give button, separator,
                // button, separator, button: 5 children.
                View lSep = new View(this);
                // 1 pixel wide, since layout params are in pixels, not density units.
                lSep.setLayoutParams(new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.FILL_PARENT));
                lSep.setBackgroundResource(getMenuSeparator());
                pMenuLayout.addView(lSep);
            }
        }

		// Selected menu.
		this.selectedMenu = 0;
    }

    private void buildSlaveLayout(ViewAnimator pSlaveAnimator) {

        // One slave content per menu.
        pSlaveAnimator.removeAllViews();
        // The animator is emptied first so that child i is menu i's slave. fireMenuChange relies
        // on this when it shows child pNewMenu.
        for (int lIndex = 0; lIndex < getMenuCount(); lIndex++) {
            View lView = buildSlave(lIndex);
            pSlaveAnimator.addView(lView);
        }
    }

    /**
     * Get the selected menu.
     * @return Selected menu.
     */
    public int getSelectedMenu() {
        return selectedMenu;
    }

    /**
     * Handle the list results of the selected menu.
     * @param pList Results.
     */
    @SuppressWarnings("unchecked")
    public <P extends AbstractData> void handleListResults(List<IModel<P>> pList) {

        // Results are dropped when the selected menu has no list-based slave.
        if (listAnimators.containsKey(selectedMenu) && adapters.containsKey(selectedMenu)) {
            // Below, emptiness is judged on pList, not on the data returned here.
            List<IModel<P>> lData = buildListData(selectedMenu, pList);
            ((AbstractAdapter) adapters.get(selectedMenu)).setData(lData);

            // Nothing text or list.
            if (pList.isEmpty()) {
                listAnimators.get(selectedMenu).setDisplayedChild(0);
            }
            else {
                listAnimators.get(selectedMenu).setDisplayedChild(2);
            }
        }
    }

    /**
     * Fire list menu.
     * @param pMenu Selected menu.
     */
    protected void fireListMenu(int pMenu) {

        // Only menus built through buildListSlave have an animator in this map.
        listAnimators.get(pMenu).setDisplayedChild(1);
    }

    /**
     * Function to be called when a menu changes.
     * @param pOldMenu Old menu. Can be <code>null</code> if there were no previously selected menu.
     * @param pNewMenu New menu. Can be <code>null</code> if there is no menu selected.
     */
    protected void fireMenuChange(Integer pOldMenu, Integer pNewMenu) {

        selectedMenu = pNewMenu;
        // Unchecking the old button does not lead back here, because the check listener ignores
        // unchecks.
        if (pOldMenu != null)
            menus.get(pOldMenu).setChecked(false);
		if (pNewMenu != null) {
            // Animator child pNewMenu is this menu's slave, since buildSlaveLayout adds slaves in
            // menu order.
            menus.get(pNewMenu).setChecked(true);
            ((ViewAnimator) findViewById(R.id.bookmarks_animator)).setDisplayedChild(pNewMenu);
            // The new list then waits on child 1 for results, which requires a list-based slave.
            fireListMenu(pNewMenu);
        }
    }

	private ViewAnimator buildListViewAnimator(final int pIndex) {

		// Configure the list-based view animator according to the menu index's content.
        adapters.put(pIndex, buildAdapter(pIndex));
		// The adapter is stored before this call because it is read back from the map here, and
		// again by the listeners at click time.
		ViewAnimator lAnimator = PelvenorUtils.buildLoadingList(this, adapters.get(pIndex),
			new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// position indexes the adapter's data as it stands at click time, after any
					// deletion.
					handleListClick(pIndex, adapters.get(pIndex).getData().get(position));
				}
			},
			
			new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					handleListLongClick(pIndex, adapters.get(pIndex).getData().get(position));
					// Consumed, so that releasing the long press does not also open the element.
					return true;
				}
			},

			new PelvenorUtils.ILoadingListConfigurator() {
				
				@Override
				public void configureNothingText(TextView pTextView) {
					// Passes the menu index on so subclasses can word the nothing text per menu.
					AbstractBookmarksActivity.this.configureNothingText(pIndex, pTextView);
				}
			}
		);
		// Registered so later lookups by menu index find this animator.
		listAnimators.put(pIndex, lAnimator);

		return lAnimator;
	}

	/**
	 * Handle a click on an element of the <code>pIndex</code> menu.
	 * @param pIndex Menu index.
	 * @param pData Data.
	 */
    protected void handleListClick(int pIndex, IModel<?> pData) { }

	/**
	 * Handle a long click on an element of the <code>pIndex</code> menu.
	 * @param pIndex Menu index.
	 * @param pData Data.
	 */
    protected void handleListLongClick(int pIndex, IModel<?> pData) { }

	/**
	 * Build the adapter for the specified menu.
	 * <p><b>Caution:</b> <i>pIndex</i> is the menu index, not the menu identifier.</p>
	 * @param pIndex Menu index.
	 * @return Adapter.
	 */
    protected abstract AbstractAdapter<? extends IModel<?>> buildAdapter(int pIndex);

    /**
     * Handle the search results. This is a list, so handle results displayal.
     * @param pPoiModels Search results.
     * @return Search results to display.
     */
    protected abstract <P extends AbstractData> List<IModel<P>> buildListData(int pIndex, List<IModel<P>> pPoiModels);
    
    /**
     * Build the object that will be saved in the memory to remove an item from the bookmarks.
     * @param pModel Item model. 
     * @return Object that will be saved in the memory.
     */
    protected abstract Object buildMemoryItemObject(IM pModel);
    
    /**
     * Build the object that will be saved in the memory to remove a POI from the bookmarks.
     * @param pModel POI model. 
     * @return Object that will be saved in the memory.
     */
    protected abstract Object buildMemoryPoiObject(PM pModel);
    
    /**
     * Delete the current item.
     * @param pMenu Menu that triggered the deletion.
     * @param pModel Model.
     */
    protected void deleteItem(int pMenu, IM pModel) {
    	
		// Memory.
		((com.pelvenor.utils.poiitems.memory.BookmarksItemMemory) MemoryProvider.getInstance().getService(this, ApplicationProvider.getInstance()
            .getMemory(MEMORY_BOOKMARKS_ITEM))).removeData(this, buildMemoryItemObject(pModel));

        // Data model.
        adapters.get(pMenu).getData().remove(pModel);

        // Is list empty now?
        boolean lEmpty = true;
        // Only elements of TYPE_ITEM count as content. An empty list, or one holding only other
        // types, leaves lEmpty true and brings back the nothing text.
        for (IModel lModel : adapters.get(pMenu).getData())
            lEmpty &= ((AbstractItemModel) lModel).getType() != AbstractItemModel.TYPE_ITEM;
        
        // Update ui.
		adapters.get(pMenu).notifyDataSetChanged();
		if (lEmpty) {

            listAnimators.get(selectedMenu).setDisplayedChild(0);
		}
    }
    
    /**
     * Delete a poi.
     * @param pMenu Menu that triggered the deletion.
     * @param pModel Model.
     */
    protected void deletePoi(int pMenu, PM pModel) {
    	
		// Memory.
		((com.pelvenor.utils.poiitems.memory.BookmarksPoiMemory) MemoryProvider.getInstance().getService(this, ApplicationProvider.getInstance()
            .getMemory(MEMORY_BOOKMARKS_POI))).removeData(this, buildMemoryPoiObject(pModel));

        // Data model.
        adapters.get(pMenu).getData().remove(pModel);

        // Is list empty now?
        boolean lEmpty = true;
        // Same rule as deleteItem, checked here with AbstractPoiModel.getType.
        for (IModel lModel : adapters.get(pMenu).getData())
            lEmpty &= ((AbstractPoiModel) lModel).getType() != 1;
            
        // Update ui.
		adapters.get(pMenu).notifyDataSetChanged();
		if (lEmpty) {

            listAnimators.get(selectedMenu).setDisplayedChild(0);
		}
    }
}
