/*
 * Tests the ads search from the home. openForm opens the form through the home's "ads" button,
 * choosePlaces fills the place row through the localisation-by-text screen, and launch starts the
 * results list and waits until it has loaded. The params table is addressed by row index (0
 * places, 2 budget, 5 reference), and child 2 of each row holds its chosen value. A list counts as
 * loaded when its resume animator shows child 1. adIds keeps only type-1 rows, the ads. The tests
 * cover budget filtering and price sort, the missing-place error and paging, reference search with
 * and without a network, and places near a location.
 */
package com.pelvenor.laforet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.pelvenor.laforet.R;
import com.pelvenor.laforet.TestSupport;
import com.pelvenor.laforet.model.ItemModel;
import com.pelvenor.utils.poiitems.utils.PoiItemUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The ads search from the home's "ads" button: the form, its localisation by text, budget and
 * reference, and the results list with its summary, next page and sort, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemSearchActivityTest {

	@Before
	public void setUp() throws Exception {
		// Cleared first so the form and list do not reuse another test's memory or service state.
		TestSupport.resetSingletons();
		server.BackendServer.start();
	}

	@After
	public void tearDown() throws Exception {
		server.BackendServer.start().stop();
	}

	@Test
	public void searchByPlaceAndBudgetListsTheMatchingAdsAndSortsThem() throws Exception {
		ItemSearchActivity lForm = openForm();
		// Takes the first match for "paris 11", which the form then shows in row 0.
		choosePlaces(lForm, "paris 11", false);
		assertEquals("Paris 11e (75011)", value(lForm, 0));

		row(lForm, 2).performClick();
		Dialog lBudget = ShadowDialog.getLatestDialog();
		// No bound chosen yet: the max bar stands at its end, which means no upper bound.
		SeekBar lMax = (SeekBar) lBudget.findViewById(R.id.dialog_minmax_seekbar_max);
		// The max bar sits at its end before any choice, which the form reads as no upper bound.
		assertEquals(lMax.getMax(), lMax.getProgress());
		((SeekBar) lBudget.findViewById(R.id.dialog_minmax_seekbar_min)).setProgress(7);
		// Min step 7 and max step 10 come out in the row's text as 300 000 and 750 000, as the
		// assertion below checks.
		lMax.setProgress(10);
		lBudget.findViewById(R.id.dialog_minmax_btn_ok).performClick();
		// Runs what the OK button posted, so the form's row is updated before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(lForm.getString(R.string.item_search_budget_between, PoiItemUtils.INTEGER_FORMAT.format(300000),
				PoiItemUtils.INTEGER_FORMAT.format(750000)), value(lForm, 2));

		ItemListActivity lList = launch(lForm);
		assertEquals("2 annonce(s) en vente à Paris 11e (75011)", resume(lList));
		// Only ads 101 and 102 of Paris 11e fall within the budget.
		assertEquals("[101, 102]", adIds(lList).toString());
		final ListView lListView = (ListView) lList.findViewById(R.id.sortable_list_list);
		// Thumbnails load in the background. The wait ends when row 1's image holds a decoded
		// bitmap, so the row is fully bound.
		TestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				View lRow = lListView.getChildAt(1);
				return lRow != null && ((ImageView) lRow.findViewById(R.id.adapter_item_img_thumb)).getDrawable() instanceof BitmapDrawable;
			}
		});
		View lRow = lListView.getChildAt(1);
		assertEquals("420 000 €", ((TextView) lRow.findViewById(R.id.adapter_item_txt_1)).getText().toString());
		// Back from an ad, the list keeps its rows.
		new Instrumentation().callActivityOnPause(lList);
		new Instrumentation().callActivityOnResume(lList);
		assertEquals(lListView.getAdapter().getCount(), lListView.getCount());
		assertEquals("+3", ((TextView) lRow.findViewById(R.id.adapter_item_txt_pics)).getText().toString());
		assertEquals(View.VISIBLE, lRow.findViewById(R.id.adapter_item_image_favoriz).getVisibility());

		lList.findViewById(R.id.sortable_list_btn_sort).performClick();
		ViewGroup lSort = (ViewGroup) lList.findViewById(R.id.sortable_list_layout_sort);
		assertEquals(View.VISIBLE, lSort.getVisibility());
		// Price (the second toggle): first ascending, then descending.
		lSort.getChildAt(2).performClick();
		// Each sort toggle reloads the list, so the test waits for the summary to show again
		// before reading the ids.
		waitForList(lList);
		assertEquals("[101, 102]", adIds(lList).toString());
		lSort.getChildAt(2).performClick();
		waitForList(lList);
		// The second click reverses the order: descending price puts 102 before 101, which matches
		// 101 coming first in ascending order.
		assertEquals("[102, 101]", adIds(lList).toString());
	}

	@Test
	public void launchNeedsAPlaceAndTheNextRowAppendsThePage() throws Exception {
		ItemSearchActivity lForm = openForm();
		((ViewGroup) lForm.findViewById(R.id.item_search_layout_table_footer)).getChildAt(1).performClick();
		AlertDialog lError = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(lError.isShowing());
		assertEquals(lForm.getString(R.string.item_search_error_no_basics), shadowOf(lError).getMessage().toString());
		assertNull(shadowOf(lForm).getNextStartedActivity());

		// Every place holds an "e": the header's "all" button takes them all, 31 ads for sale.
		choosePlaces(lForm, "e", true);
		ItemListActivity lList = launch(lForm);
		// The first page holds 30 of the 31 ads, and the summary reports "30 sur 31".
		assertTrue(resume(lList), resume(lList).startsWith("30 sur 31 annonces en vente à Paris 11e (75011), "));
		List<Integer> lFirstPage = adIds(lList);
		assertEquals(30, lFirstPage.size());

		ListView lListView = (ListView) lList.findViewById(R.id.sortable_list_list);
		// The next-page row is second to last, with type 3, apart from the type-1 ad rows that
		// adIds collects.
		int lNext = lListView.getAdapter().getCount() - 2;
		assertEquals(3, ((ItemModel) lListView.getAdapter().getItem(lNext)).getType());
		shadowOf(lListView).performItemClick(lNext);
		waitForList(lList);
		assertTrue(resume(lList), resume(lList).startsWith("31 annonce(s) en vente à "));
		List<Integer> lAll = adIds(lList);
		// The new page is appended: the first 30 ids stay in place, and all 31 ids differ, so no
		// ad is listed twice.
		assertEquals(lFirstPage, lAll.subList(0, 30));
		assertEquals(31, new HashSet<Integer>(lAll).size());
	}

	@Test
	public void referenceSearchListsThatAdOrOpensTheNoConnectionScreen() throws Exception {
		ItemSearchActivity lForm = openForm();
		// Row 5 opens the reference screen. Its OK button starts the list directly instead of
		// returning to the form.
		row(lForm, 5).performClick();
		ReferenceTextActivity lReference = Robolectric.buildActivity(ReferenceTextActivity.class, shadowOf(lForm).getNextStartedActivity()).setup().get();
		((EditText) lReference.findViewById(R.id.reference_text_edit)).setText("PN-1002");
		lReference.findViewById(R.id.reference_text_btn_ok).performClick();
		Intent lListIntent = shadowOf(lReference).getNextStartedActivity();

		ConnectivityManager lManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo lNetwork = lManager.getActiveNetworkInfo();
		// With no active network, the list screen starts the no-connection screen instead of
		// searching.
		shadowOf(lManager).setActiveNetworkInfo(null);
		ItemListActivity lOffline = Robolectric.buildActivity(ItemListActivity.class, lListIntent).setup().get();
		assertEquals(NoConnectionActivity.class.getName(), shadowOf(lOffline).getNextStartedActivity().getComponent().getClassName());

		// The network is restored and a new list is built from the same intent, so only
		// connectivity differs between the two runs.
		shadowOf(lManager).setActiveNetworkInfo(lNetwork);
		ItemListActivity lList = Robolectric.buildActivity(ItemListActivity.class, lListIntent).setup().get();
		waitForList(lList);
		// A reference search shows the reference as its summary, lists only ad 202, and hides both
		// sort and the header button.
		assertEquals("PN-1002", resume(lList));
		assertEquals("[202]", adIds(lList).toString());
		assertEquals(View.GONE, lList.findViewById(R.id.sortable_list_btn_sort).getVisibility());
		assertEquals(View.GONE, lList.findViewById(R.id.inc_header_btn_layout_btn).getVisibility());
	}

	@Test
	public void nearMeAddsThePlacesAroundAndTheListScreenDeletesOne() throws Exception {
		LocationManager lLocations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location lHere = new Location(LocationManager.GPS_PROVIDER);
		lHere.setLatitude(45.7640);
		lHere.setLongitude(4.8357);
		lHere.setTime(System.currentTimeMillis());
		// The GPS fix is set as the last known location, stamped with the current time, before the
		// form asks for it.
		shadowOf(lLocations).setLastKnownLocation(LocationManager.GPS_PROVIDER, lHere);

		final ItemSearchActivity lForm = openForm();
		row(lForm, 0).performClick();
		// Item 0 of the place row's dialog takes places around the location. The lookup ends
		// later, so the test waits for the row to fill.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		TestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return value(lForm, 0).length() > 0;
			}
		});
		assertEquals("Lyon 3e (69003), Lyon 6e (69006), Villeurbanne (69100)", value(lForm, 0));

		row(lForm, 0).performClick();
		// Item 2 opens the list of chosen places for editing, with a result expected, so the
		// intent is read from the for-result record.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		Intent lIntent = shadowOf(lForm).getNextStartedActivityForResult().intent;
		SearchLocalisationListActivity lEdit = Robolectric.buildActivity(SearchLocalisationListActivity.class, lIntent).setup().get();
		ListView lListView = (ListView) lEdit.findViewById(R.id.text_list_list);
		// getView builds row 1, Lyon 6e, directly from the adapter, so its delete button can be
		// clicked without laying out the list.
		View lRow = lListView.getAdapter().getView(1, null, lListView);
		lRow.findViewById(R.id.adapter_text_image_delete).performClick();
		// The back press returns the edited places, and the form shows the two that are left.
		lEdit.onBackPressed();
		shadowOf(lForm).receiveResult(lIntent, shadowOf(lEdit).getResultCode(), shadowOf(lEdit).getResultIntent());
		assertEquals("Lyon 3e (69003), Villeurbanne (69100)", value(lForm, 0));
	}

	static ItemSearchActivity openForm() {
		HomeActivity lHome = Robolectric.buildActivity(HomeActivity.class).setup().get();
		lHome.findViewById(R.id.home_view_ads).performClick();
		return Robolectric.buildActivity(ItemSearchActivity.class, shadowOf(lHome).getNextStartedActivity()).setup().get();
	}

	/**
	 * Localisation row, "by text", types the text in the screen the form opens, then takes the
	 * first match or all of them, and hands the result back to the form.
	 */
	static void choosePlaces(ItemSearchActivity pForm, String pText, boolean pAll) throws Exception {
		row(pForm, 0).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent lIntent = shadowOf(pForm).getNextStartedActivityForResult().intent;
		// The text screen is started for a result, so after a choice it finishes, as isFinishing
		// checks below, and its result is handed back by hand.
		final SearchLocalisationTextActivity lText = Robolectric.buildActivity(SearchLocalisationTextActivity.class, lIntent).setup().get();
		((EditText) lText.findViewById(R.id.localisation_text_edit)).setText(pText);
		final ListView lListView = (ListView) lText.findViewById(R.id.localisation_text_list);
		TestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Matches arrive after the text is typed, so the test waits for at least one row
				// before choosing.
				return lListView.getAdapter().getCount() > 0;
			}
		});
		if (pAll) {
			// pAll takes every match through the header button; otherwise only row 0 is taken.
			lText.findViewById(R.id.inc_header_btn_layout_btn).performClick();
		} else {
			shadowOf(lListView).performItemClick(0);
		}
		assertTrue(lText.isFinishing());
		shadowOf(pForm).receiveResult(lIntent, shadowOf(lText).getResultCode(), shadowOf(lText).getResultIntent());
	}

	private static View row(ItemSearchActivity pForm, int pIndex) {
		return ((TableLayout) pForm.findViewById(R.id.item_search_table_params)).getChildAt(pIndex);
	}

	private static String value(ItemSearchActivity pForm, int pIndex) {
		// Child 2 of a params row is the TextView holding the value chosen for that row.
		return ((TextView) ((ViewGroup) row(pForm, pIndex)).getChildAt(2)).getText().toString();
	}

	/**
	 * Clicks the footer's launch row and opens the list the form starts.
	 */
	static ItemListActivity launch(ItemSearchActivity pForm) throws Exception {
		((ViewGroup) pForm.findViewById(R.id.item_search_layout_table_footer)).getChildAt(1).performClick();
		// Child 1 of the footer is the launch row, as in
		// launchNeedsAPlaceAndTheNextRowAppendsThePage.
		ItemListActivity lList = Robolectric.buildActivity(ItemListActivity.class, shadowOf(pForm).getNextStartedActivity()).setup().get();
		waitForList(lList);
		return lList;
	}

	static void waitForList(final ItemListActivity pList) throws Exception {
		TestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Child 1 of the resume animator holds the summary text, so seeing it means the
				// request has ended.
				return ((ViewAnimator) pList.findViewById(R.id.sortable_list_animator_resume)).getDisplayedChild() == 1;
			}
		});
	}

	static String resume(ItemListActivity pList) {
		return ((TextView) pList.findViewById(R.id.sortable_list_txt_resume)).getText().toString();
	}

	static List<Integer> adIds(ItemListActivity pList) {
		ListView lListView = (ListView) pList.findViewById(R.id.sortable_list_list);
		List<Integer> lIds = new ArrayList<Integer>();
		for (int lIndex = 0; lIndex < lListView.getAdapter().getCount(); lIndex++) {
			ItemModel lModel = (ItemModel) lListView.getAdapter().getItem(lIndex);
			// Only type-1 rows are ads. Other rows, such as the type-3 next-page row, are skipped.
			if (lModel.getType() == 1) {
				lIds.add(Integer.valueOf(lModel.getItem().getId()));
			}
		}
		return lIds;
	}
}
