/*
 * Shared UI and navigation helpers for the app's screens: they style headers and buttons, build a
 * five-entry options menu and route its selections to activities, and turn relative picture paths
 * into full image URLs. The menu item ids set in createOptionMenu are the same constants that
 * onOptionsItemSelected switches on, so the two must change together. Activity classes are looked
 * up through ApplicationProvider by constant keys, so this class holds no direct reference to
 * screen classes.
 */
package com.pelvenor.laforet.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvenor.laforet.R;
import com.pelvenor.utils.poiitems.IApplicationConstants;
import com.pelvenor.utils.poiitems.utils.ApplicationProvider;

public class LaforetUtils implements IApplicationConstants {
	
	private static final String BASE_POI_IMAGE_URL = "http://media.example/public/48e3454fa31995174483bf6e62e9dbc5/ads/";
	private static final String BASE_AD_IMAGE_URL = "http://media.example/public/48e3454fa31995174483bf6e62e9dbc5/ads/";
	
	// Menu item id
	private static final int MENU_HOME = 0;
	/**
	 * These ids are passed to Menu.add and matched again in onOptionsItemSelected, so each must
	 * stay distinct from the others.
	 */
	private static final int MENU_ITEMS = 1;
	private static final int MENU_POIS = 2;
	private static final int MENU_BOOKMARKS = 3;
	private static final int MENU_SEARCHES = 4;
	
	/**
	 * Public defaults for item searches: pages of 30 results, page numbering starting at 1, and
	 * sort and sort order both set to 0.
	 */
	public static final int DEFAULT_ITEM_SEARCH_PAGE_SIZE = 30;
	public static final int DEFAULT_ITEM_SEARCH_PAGE_INDEX = 1;
	public static final int DEFAULT_ITEM_SEARCH_SORT = 0;
	public static final int DEFAULT_ITEM_SEARCH_SORT_ORDER = 0;
	
	/**
	 * Configures the header of each page
	 * 
	 * @param pHeader
	 */
	public static void configureHeader(LinearLayout pHeader) {
		// The drawable becomes the header background, and the centre gravity places the single
		// navbar image added below in the middle.
		pHeader.setBackgroundResource(R.drawable.header);
		pHeader.setGravity(Gravity.CENTER);
		ImageView lImg = new ImageView(pHeader.getContext());
		// Wrap-content sizing keeps the navbar image at its own size instead of stretching it to
		// fill the header.
		lImg.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		lImg.setImageResource(R.drawable.navbar);
		pHeader.addView(lImg);
	}
	
	/**
	 * Configures the header button
	 * 
	 * @param pButton
	 */
	public static void configureHeaderBtn(Button pButton) {
		// Header buttons get exactly the same styling as any Laforet button.
		configureLaforetBtn(pButton);
	}
	
	/**
	 * Configures a Laforet button
	 * 
	 * @param pButton
	 */
	public static void configureLaforetBtn(Button pButton) {
		// The menu-button styling goes first, so text colour, bold face and centring are shared,
		// then the background drawable and 10-pixel padding on each side are added on top.
		configureLaforetMenuBtn(pButton);
		pButton.setBackgroundResource(R.drawable.btn);
		pButton.setPadding(10, 10, 10, 10);
	}
	
	/**
	 * Configures a Laforet menu button
	 * 
	 * @param pButton
	 */
	public static void configureLaforetMenuBtn(Button pButton) {
		pButton.setTextColor(Color.WHITE);
		pButton.setTypeface(Typeface.DEFAULT_BOLD);
		pButton.setGravity(Gravity.CENTER);
		// Refreshes the drawable state so the new look shows on a button that may already be on
		// screen.
		pButton.refreshDrawableState();
	}
	
	/**
	 * Creates the options menu
	 * Always returns true so the menu is displayed
	 * 
	 * @param pActivity
	 * @param pMenu
	 * @return
	 */
	public static boolean createOptionMenu(Activity pActivity, Menu pMenu) {
		// Each entry uses one of the MENU_ constants as its item id, and onOptionsItemSelected
		// relies on those ids to pick the target screen.
		pMenu.add(Menu.NONE, MENU_HOME, Menu.NONE, R.string.common_home).setIcon(pActivity.getResources().getDrawable(R.drawable.ic_menu_home));
		pMenu.add(Menu.NONE, MENU_ITEMS, Menu.NONE, R.string.ads).setIcon(pActivity.getResources().getDrawable(R.drawable.tabbar_annonces_2));
		pMenu.add(Menu.NONE, MENU_POIS, Menu.NONE, R.string.agencies).setIcon(pActivity.getResources().getDrawable(R.drawable.tabbar_agences_2));
		pMenu.add(Menu.NONE, MENU_BOOKMARKS, Menu.NONE, R.string.bookmarks).setIcon(pActivity.getResources().getDrawable(R.drawable.ic_menu_selection));
		pMenu.add(Menu.NONE, MENU_SEARCHES, Menu.NONE, R.string.searches).setIcon(pActivity.getResources().getDrawable(R.drawable.ic_menu_search));
		
		return true;
	}
	
	/**
	 * Redirects to the bookmarks activity
	 * 
	 * @param pContext
	 */
	public static void displayBookmarks(Context pContext) {
		// Each display method builds an explicit intent for the activity class registered under
		// one key and starts it from the given context.
		Intent lIntent = new Intent(pContext, ApplicationProvider.getInstance().getActivity(ACTIVITY_BOOKMARKS));
		pContext.startActivity(lIntent);
	}
	
	/**
	 * Redirects to the home activity
	 * 
	 * @param pContext
	 */
	public static void displayHome(Context pContext) {
		Intent lIntent = new Intent(pContext, ApplicationProvider.getInstance().getActivity(ACTIVITY_HOME));
		pContext.startActivity(lIntent);
	}
	
	/**
	 * Redirects to the item search activity
	 * 
	 * @param pContext
	 */
	public static void displayItemSearch(Context pContext) {
		Intent lIntent = new Intent(pContext, ApplicationProvider.getInstance().getActivity(ACTIVITY_ITEM_SEARCH));
		pContext.startActivity(lIntent);
	}
	
	/**
	 * Redirects to the poi search activity
	 * 
	 * @param pContext
	 */
	public static void displayPoiSearch(Context pContext) {
		Intent lIntent = new Intent(pContext, ApplicationProvider.getInstance().getActivity(ACTIVITY_POI_SEARCH));
		pContext.startActivity(lIntent);
	}
	
	/**
	 * Redirects to the searches activity
	 * 
	 * @param pContext
	 */
	public static void displaySearches(Context pContext) {
		Intent lIntent = new Intent(pContext, ApplicationProvider.getInstance().getActivity(ACTIVITY_SEARCHES));
		pContext.startActivity(lIntent);
	}
	
	/**
	 * Returns the ad picture
	 * 
	 * @param pPicture
	 * @return
	 */
	public static String getAdPicture(String pPicture) {
		if(!pPicture.startsWith("http://")) {
			// Trace for the escaped form: ext\/a\/b.jpg becomes /a\/b.jpg after substring(4), then
			// /a/b.jpg once the backslashes are removed, and the result is appended to the base
			// URL.
			if(pPicture.startsWith("ext\\/")) {
				pPicture = BASE_AD_IMAGE_URL + pPicture.substring(4, pPicture.length()).replace("\\", "");
			}
			else {
				pPicture = BASE_AD_IMAGE_URL + pPicture;
			}
		}
		return pPicture;
	}
	
	/**
	 * Returns the poi picture
	 * 
	 * @param pPicture
	 * @return
	 */
	public static String getPoiPicture(String pPicture) {
		if(!pPicture.startsWith("http://")) {
			pPicture = BASE_POI_IMAGE_URL + pPicture;
		}
		return pPicture;
	}
	
	/**
	 * Defines the option menu behaviors
	 * 
	 * @param pActivity
	 * @param pMenuItem
	 * @return
	 */
	public static boolean onOptionsItemSelected(Activity pActivity, MenuItem pMenuItem) {
		// Returns true when a known id started a screen, and false for any other id so the calling
		// activity can pass the item on to its own default handling.
		boolean lReturn = true;
		switch (pMenuItem.getItemId()) {
			case MENU_HOME:
				displayHome(pActivity);
				break;
				
			case MENU_ITEMS:
				displayItemSearch(pActivity);
				break;
				
			case MENU_POIS:
				displayPoiSearch(pActivity);
				break;
				
			case MENU_BOOKMARKS:
				displayBookmarks(pActivity);
				break;
				
			case MENU_SEARCHES:
				displaySearches(pActivity);
				break;
				
			default:
				lReturn = false;
				break;
		}
		return lReturn;
	}

}
