/*
 * Drives the agency search screen through Robolectric, starting from the home screen's agencies
 * button, against a BackendServer started for each test and a GPS fix placed in the shadow
 * LocationManager. Each test opens the screen with openSearch, then reaches tabs, lists and maps
 * by child position through the helpers at the bottom. Those helpers wait for asynchronous answers
 * with TestSupport.waitFor before the asserts run. The near-me, text and map tabs are checked,
 * then the agency screen and the map screen reached from a result, and last the redirect when no
 * location provider is on.
 */
package com.pelvenor.laforet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.pelvenor.laforet.R;
import com.pelvenor.laforet.TestSupport;
import com.pelvenor.laforet.model.PoiModel;
import com.pelvenor.laforet.model.services.Poi;
import com.pelvenor.utils.googlemaps.AbstractOverlay;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * Agencies from the home's button: near me, by text and on the map, the agency screen and the
 * agency map, against the backend stand-in, the user being in Vincennes (nearest agency: Nation).
 */
@RunWith(RobolectricTestRunner.class)
public class PoiSearchActivityTest {

	/**
	 * Started in setUp and stopped in tearDown, so each test has its own running server.
	 */
	private BackendServer server;
	/**
	 * Kept as a field so a test can switch providers off before the search is opened.
	 */
	private LocationManager locationManager;

	@Before
	public void setUp() throws Exception {
		// Resets the app's singletons before the server and the location are set up.
		TestSupport.resetSingletons();
		server = BackendServer.start();
		locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Set as the last known GPS location, which the near-me search reads; the itinerary test
		// finds these coordinates again as the route's start.
		Location lLocation = new Location(LocationManager.GPS_PROVIDER);
		lLocation.setLatitude(48.8474);
		lLocation.setLongitude(2.4390);
		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, lLocation);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void nearMeListsTheNearestAgencyFirstAndOpensIt() throws Exception {
		PoiSearchActivity lSearch = openSearch();
		ListView lList = waitForList(lSearch, 0);

		// Position 1 holds the nearest agency. Seven agencies are pinned on the map, so a count of
		// nine means the list has two rows that are not agencies.
		assertEquals("Laforêt Paris Nation", text(lList.getAdapter().getView(1, null, lList), R.id.adapter_poi_txt_1));
		assertEquals(7 + 2, lList.getAdapter().getCount());

		// A click on the nearest agency's row starts the agency screen, with the Poi parcelled
		// under "poi" (id 2 here).
		shadowOf(lList).performItemClick(1);
		Intent lIntent = shadowOf(lSearch).getNextStartedActivity();
		assertEquals(PoiActivity.class.getName(), lIntent.getComponent().getClassName());
		assertEquals(2, ((Poi) lIntent.getParcelableExtra("poi")).getId());
	}

	@Test
	public void typingACityListsItsAgenciesAndClearingItEmptiesTheList() throws Exception {
		PoiSearchActivity lSearch = openSearch();
		waitForList(lSearch, 0);
		// Menu 1 is the text search tab; its slave holds the EditText as first child and the list
		// animator as third.
		menu(lSearch, 1).performClick();
		EditText lText = (EditText) ((ViewGroup) slave(lSearch, 1)).getChildAt(0);
		lText.setText("lyon");
		// Setting the text alone starts the search; no button is pressed before waiting for the
		// list.
		ListView lList = waitForList(lSearch, 1);

		assertEquals(3, lList.getAdapter().getCount());
		assertEquals("Laforêt Lyon Part-Dieu", ((PoiModel) lList.getAdapter().getItem(1)).getPoi().getText());

		// Clearing the text empties the list without a new wait, once pending main-looper work has
		// run.
		lText.setText("");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, lList.getChildCount());
	}

	@Test
	public void theTextTabOpenedEmptyWhileNearMeRunsStaysEmpty() throws Exception {
		PoiSearchActivity lSearch = openSearch();
		// The text tab is opened at once, before near-me's answer has come.
		menu(lSearch, 1).performClick();
		// Child 2 of the text tab's animator is its list, the same child waitForList reads.
		ListView lList = (ListView) listAnimator(lSearch, 1).getChildAt(2);
		// The near-me answer comes within a few milliseconds; it must not fill the text tab.
		long lEnd = System.currentTimeMillis() + 2000;
		// The loop ends early only if the list fills, and then the assertion below fails;
		// otherwise it idles the main looper for up to two seconds.
		while (System.currentTimeMillis() < lEnd && lList.getAdapter().getCount() == 0) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertEquals(0, lList.getAdapter().getCount());
	}

	@Test
	public void theMapTabShowsOnePinPerAgencyWhoseCalloutOpensIt() throws Exception {
		PoiSearchActivity lSearch = openSearch();
		// Menu 2 is the map tab; its MapView gains overlays once the agencies arrive.
		menu(lSearch, 2).performClick();
		MapView lMap = waitForMap(lSearch);

		// There are two overlays and the pins are the first; the second is not examined here.
		assertEquals(2, lMap.getOverlays().size());
		ItemizedOverlay<?> lPins = (ItemizedOverlay<?>) lMap.getOverlays().get(0);
		assertEquals(7, lPins.size());
		// Tapping the first pin's point shows its callout as the map's first child. Pin 0 is
		// Nation, the same agency the near-me list puts first.
		lPins.onTap(lPins.getItem(0).getPoint(), lMap);
		View lCallout = lMap.getChildAt(0);
		assertEquals("Laforêt Paris Nation", text(lCallout, R.id.poi_overlay_textview_one));

		lCallout.findViewById(R.id.poi_overlay_img_btn).performClick();
		Intent lIntent = shadowOf(lSearch).getNextStartedActivity();
		assertEquals(PoiActivity.class.getName(), lIntent.getComponent().getClassName());
		assertEquals(2, ((Poi) lIntent.getParcelableExtra("poi")).getId());

		((AbstractOverlay<?>) lPins).clearData();
		assertEquals(0, lPins.size());
	}

	@Test
	public void theAgencyScreenCallsBookmarksAndOpensItsMapWithItinerary() throws Exception {
		PoiSearchActivity lSearch = openSearch();
		// Opens the nearest agency. Robolectric only records the started intent, so the
		// PoiActivity is built from that intent by hand.
		shadowOf(waitForList(lSearch, 0)).performItemClick(1);
		PoiActivity lAgency = Robolectric.buildActivity(PoiActivity.class, shadowOf(lSearch).getNextStartedActivity()).setup().get();

		assertEquals("40 cours de Vincennes", text(lAgency.getWindow().getDecorView(), R.id.inc_poi_txt_2));
		lAgency.findViewById(R.id.inc_btn_call).performClick();
		// The call button starts an intent whose data is a tel: URI with the agency's number as
		// the server gives it, spaces included.
		assertEquals("tel:01 99 00 12 01", shadowOf(lAgency).getNextStartedActivity().getData().toString());
		lAgency.findViewById(R.id.inc_poi_btn_bookmark).performClick();
		// The bookmark marker is visible right after the click, with no wait.
		assertEquals(View.VISIBLE, lAgency.findViewById(R.id.inc_poi_img_btn_bookmark_marker).getVisibility());

		lAgency.findViewById(R.id.inc_btn_map).performClick();
		Intent lIntent = shadowOf(lAgency).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), lIntent.getComponent().getClassName());
		MapActivity lMapScreen = Robolectric.buildActivity(MapActivity.class, lIntent).setup().get();
		MapView lMap = waitForMap(lMapScreen);
		ItemizedOverlay<?> lPins = (ItemizedOverlay<?>) lMap.getOverlays().get(0);
		// The map screen opened from an agency pins that one agency only.
		assertEquals(1, lPins.size());
		lPins.onTap(lPins.getItem(0).getPoint(), lMap);
		// On this screen the callout's open button is gone, unlike on the search map.
		assertEquals(View.GONE, lMap.getChildAt(0).findViewById(R.id.poi_overlay_img_btn).getVisibility());

		((ViewGroup) lMapScreen.findViewById(R.id.map_layout_footer)).getChildAt(2).performClick();
		Intent lItinerary = shadowOf(lMapScreen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, lItinerary.getAction());
		// saddr is the setUp fix, printed as 2.439 because the double keeps no trailing zero;
		// daddr is the agency's position.
		assertEquals("http://maps.google.com/maps?saddr=48.8474,2.439&daddr=48.847,2.399", lItinerary.getData().toString());
	}

	@Test
	public void nearMeWithEveryProviderOffOpensTheNoProviderScreen() throws Exception {
		// With both providers off, the search redirects as soon as it is set up, with no waiting.
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		PoiSearchActivity lSearch = openSearch();

		assertEquals(NoLocationProviderOnActivity.class.getName(), shadowOf(lSearch).getNextStartedActivity().getComponent().getClassName());
	}

	private static PoiSearchActivity openSearch() {
		// Every test reaches the search through the home's agencies button, so the search is built
		// from the intent that the home starts.
		HomeActivity lHome = Robolectric.buildActivity(HomeActivity.class).setup().get();
		lHome.findViewById(R.id.home_view_agencies).performClick();
		return Robolectric.buildActivity(PoiSearchActivity.class, shadowOf(lHome).getNextStartedActivity()).setup().get();
	}

	private static View menu(Activity pSearch, int pIndex) {
		// Menus and their separators alternate
		return ((ViewGroup) pSearch.findViewById(R.id.poi_search_layout_menu)).getChildAt(2 * pIndex);
	}

	private static View slave(Activity pSearch, int pIndex) {
		// Index 0 of the animator is the near-me slave and index 1 the text slave.
		return ((ViewAnimator) pSearch.findViewById(R.id.poi_search_animator)).getChildAt(pIndex);
	}

	/**
	 * The animator of a menu's list: the near-me slave itself, or the third child of the text slave.
	 */
	private static ViewAnimator listAnimator(Activity pSearch, int pIndex) {
		View lSlave = slave(pSearch, pIndex);
		// Index 0 returns the slave itself as the animator; any other index takes the slave's
		// child 2.
		return (ViewAnimator) (pIndex == 0 ? lSlave : ((ViewGroup) lSlave).getChildAt(2));
	}

	/**
	 * The list of a menu once it shows results.
	 */
	private static ListView waitForList(Activity pSearch, int pIndex) throws Exception {
		// Child 2 of the animator is the list, and it is also the child the animator displays once
		// results show.
		final ViewAnimator lAnimator = listAnimator(pSearch, pIndex);
		final ListView lList = (ListView) lAnimator.getChildAt(2);
		TestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Both conditions must hold: the list must be displayed and its adapter must hold
				// rows, so a displayed but empty list keeps the wait going.
				return lAnimator.getDisplayedChild() == 2 && lList.getAdapter().getCount() > 0;
			}
		});
		return lList;
	}

	private static MapView waitForMap(Activity pActivity) throws Exception {
		final MapView lMap = (MapView) pActivity.findViewById(R.id.mapview);
		TestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits until the map holds any overlay; callers then read the pins at index 0.
				return !lMap.getOverlays().isEmpty();
			}
		});
		return lMap;
	}

	private static String text(View pView, int pId) {
		// Throws ClassCastException if the id names a view that is not a TextView, and
		// NullPointerException if the id is not found under the view.
		return ((TextView) pView.findViewById(pId)).getText().toString();
	}
}
