/*
 * Exercises saved searches through Robolectric, the BackendServer and SearchesMemory. Each test
 * first runs a Paris 11 search with ItemSearchActivityTest's helpers. memorize then opens the
 * configuration screen from the results' header, fills it in and saves, and confirm closes the
 * answer dialog and hands the screen's result back to the list. The saved-searches screen is
 * reached from the home through startSearches or openSearches, and its rows, long-tap deletion and
 * count errors are checked. saved reads SearchesMemory afresh each time, and message is the shared
 * wait for the dialog that follows a request's progress dialog.
 */
package com.pelvenor.laforet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.pelvenor.laforet.R;
import com.pelvenor.laforet.TestSupport;
import com.pelvenor.laforet.memory.SearchesMemory;
import com.pelvenor.laforet.model.memory.SearchParam;
import com.pelvenor.laforet.model.services.SearchSaveParam;
import com.pelvenor.laforet.services.SearchSaveService;
import com.pelvenor.utils.memory.MemoryProvider;
import com.pelvenor.utils.services.ServiceProvider;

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

import server.BackendServer;

/**
 * Saved searches: memorizing the results list's search (its configuration screen, saved on the
 * backend stand-in, then kept in SearchesMemory), the saved-searches list from the home with its
 * counts, opening one and deleting one.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchesActivityTest {

	@Before
	public void setUp() throws Exception {
		// Resets the app's singletons, then starts the server; no handle to the server is kept.
		TestSupport.resetSingletons();
		BackendServer.start();
	}

	@After
	public void tearDown() throws Exception {
		// The handle used to stop comes from a further start call, since setUp keeps none.
		BackendServer.start().stop();
	}

	@Test
	public void memorizedSearchIsKeptUnderTheServerIdAndListedWithItsCount() throws Exception {
		ItemListActivity lList = searchParis11();
		// Saves with notifications on; the confirmation text must be save_search_done.
		SearchConfigActivity lConfig = memorize(lList, "Mon 2 pièces", true);
		assertEquals(lConfig.getString(R.string.save_search_done), confirm(lList, lConfig));
		// The results header now shows the saved name.
		assertEquals("Mon 2 pièces", ItemSearchActivityTest.resume(lList));
		SearchParam lSaved = saved().get(0);
		assertEquals(1, saved().size());
		assertEquals("Mon 2 pièces", lSaved.getSearchName());
		assertTrue(lSaved.isNotifications());
		// This id must survive a later save of the same search.
		assertNotNull(lSaved.getSearchId());

		SearchesActivity lSearches = openSearches();
		ListView lListView = (ListView) lSearches.findViewById(R.id.searches_list);
		// One saved search gives three rows, with the search at position 1.
		assertEquals(3, lListView.getAdapter().getCount());
		View lRow = lListView.getAdapter().getView(1, null, lListView);
		assertEquals("Mon 2 pièces", text(lRow, R.id.adapter_search_txt_1));
		// The row shows the search's count of 4 ads, the 2 new ones made visible, and the
		// transaction type.
		assertEquals("4 annonce(s)", text(lRow, R.id.adapter_search_txt_2));
		assertEquals("2", text(lRow, R.id.adapter_search_txt_new));
		assertEquals(View.VISIBLE, lRow.findViewById(R.id.adapter_search_txt_new).getVisibility());
		assertEquals("Achat", text(lRow, R.id.adapter_search_txt_3));

		// A tap opens the results of that search; memorizing it again there updates it on the
		// server under the same id.
		shadowOf(lListView).performItemClick(1);
		// The tap starts an ItemListActivity, which is built by hand from the recorded intent.
		ItemListActivity lOpened = Robolectric.buildActivity(ItemListActivity.class, shadowOf(lSearches).getNextStartedActivity()).setup().get();
		ItemSearchActivityTest.waitForList(lOpened);
		assertEquals("Mon 2 pièces", ItemSearchActivityTest.resume(lOpened));
		assertEquals(4, ItemSearchActivityTest.adIds(lOpened).size());
		// Saves again with a new name and with notifications off.
		lConfig = memorize(lOpened, "Paris 11", false);
		assertEquals(lConfig.getString(R.string.save_search_done), confirm(lOpened, lConfig));
		assertEquals(1, saved().size());
		// There is still one saved search under the same id, now with the new name and flag.
		assertEquals(lSaved.getSearchId(), saved().get(0).getSearchId());
		assertEquals("Paris 11", saved().get(0).getSearchName());
		assertFalse(saved().get(0).isNotifications());
	}

	@Test
	public void saveRefusedByTheServerShowsItsErrorAndKeepsNothing() throws Exception {
		ItemListActivity lList = searchParis11();
		SearchConfigActivity lConfig = memorize(lList, "Mon 2 pièces", true);
		confirm(lList, lConfig);
		// The server loses its saved searches: saving this one again, under its id, is refused.
		BackendServer.start().stop();
		BackendServer.start();
		// This save carries the earlier id, so the server refuses it and an error dialog follows
		// instead of the confirmation.
		lConfig = memorize(lList, "Autre nom", false);
		AlertDialog lError = message();
		assertEquals(lConfig.getString(R.string.error_dialog_title), shadowOf(lError).getTitle().toString());
		assertTrue(shadowOf(lError).getMessage().toString().startsWith("Cette recherche n'est pas connue du serveur"));
		lError.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After the error is dismissed, the configuration screen stays open.
		assertFalse(lConfig.isFinishing());
		// The memory still holds the first save, unchanged.
		assertEquals(1, saved().size());
		assertEquals("Mon 2 pièces", saved().get(0).getSearchName());
		assertTrue(saved().get(0).isNotifications());
	}

	@Test
	public void longTapDeletesTheSearchOnTheServerThenFromTheList() throws Exception {
		ItemListActivity lList = searchParis11();
		confirm(lList, memorize(lList, "Mon 2 pièces", true));
		Integer lId = saved().get(0).getSearchId();

		final SearchesActivity lSearches = openSearches();
		ListView lListView = (ListView) lSearches.findViewById(R.id.searches_list);
		// The long-tap listener is called directly with position 1 and id 1, the row of the only
		// saved search.
		lListView.getOnItemLongClickListener().onItemLongClick(lListView, null, 1, 1);
		AlertDialog lAsk = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(lSearches.getString(R.string.ask_delete_search), shadowOf(lAsk).getMessage().toString());
		lAsk.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After deletion the test waits for the animator's child 2; the list then has two rows and
		// shows searches_no_result.
		TestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((ViewAnimator) lSearches.findViewById(R.id.searches_animator)).getDisplayedChild() == 2;
			}
		});
		assertEquals(2, lListView.getAdapter().getCount());
		assertEquals(lSearches.getString(R.string.searches_no_result), ((TextView) lSearches.findViewById(R.id.searches_txt_empty)).getText().toString());
		// The search is gone from memory as well as from the list.
		assertTrue(saved().isEmpty());

		// The server no longer knows the id.
		SearchSaveParam lProbe = new SearchSaveParam();
		lProbe.setSearchId(lId);
		lProbe.setPush(1);
		assertEquals(1, ServiceProvider.getInstance().getService(lSearches, SearchSaveService.class).executePostRequest(lSearches, lProbe).getData().getCode());
	}

	@Test
	public void countRefusedByTheServerShowsItsErrorInsteadOfAShorterList() throws Exception {
		ItemListActivity lList = searchParis11();
		confirm(lList, memorize(lList, "Mon 2 pièces", true));
		// The server is stopped, so the saved-searches screen's count request fails.
		BackendServer.start().stop();

		// Uses startSearches rather than openSearches, because openSearches waits for the animator
		// to leave child 0 and here it must stay there.
		SearchesActivity lSearches = startSearches();
		AlertDialog lError = message();
		assertEquals(lSearches.getString(R.string.error_io), shadowOf(lError).getMessage().toString());
		// On error the screen stays on child 0 rather than showing a shorter list.
		assertEquals(0, ((ViewAnimator) lSearches.findViewById(R.id.searches_animator)).getDisplayedChild());
	}

	private static ItemListActivity searchParis11() throws Exception {
		ItemSearchActivity lForm = ItemSearchActivityTest.openForm();
		// Chooses the place "paris 11" on the search form, then launches the form and returns the
		// results screen.
		ItemSearchActivityTest.choosePlaces(lForm, "paris 11", false);
		return ItemSearchActivityTest.launch(lForm);
	}

	/**
	 * The list's header button opens the configuration screen with the search; fills its name and
	 * notifications rows and saves, then waits for the answer's message.
	 */
	private static SearchConfigActivity memorize(ItemListActivity pList, String pName, boolean pPush) throws Exception {
		// The header button starts the configuration screen for a result; the intent is taken from
		// the shadow and the screen built by hand.
		pList.findViewById(R.id.inc_header_btn_layout_btn).performClick();
		Intent lIntent = shadowOf(pList).getNextStartedActivityForResult().intent;
		SearchConfigActivity lConfig = Robolectric.buildActivity(SearchConfigActivity.class, lIntent).setup().get();
		// Rows are reached by position: child 0 holds the name label and field, child 2 holds the
		// notifications checkbox at index 1, and the last child is the save button.
		ViewGroup lLayout = (ViewGroup) lConfig.findViewById(R.id.search_config_layout);
		// Checking the label makes the test fail early if the row order changes.
		assertEquals("Donnez un nom à votre recherche:", ((TextView) ((ViewGroup) lLayout.getChildAt(0)).getChildAt(0)).getText().toString());
		((EditText) ((ViewGroup) lLayout.getChildAt(0)).getChildAt(1)).setText(pName);
		((CheckBox) ((ViewGroup) lLayout.getChildAt(2)).getChildAt(1)).setChecked(pPush);
		lLayout.getChildAt(lLayout.getChildCount() - 1).performClick();
		// Waits for the server's answer dialog, whether confirmation or error, and leaves it open
		// for the caller.
		message();
		return lConfig;
	}

	/**
	 * Presses OK on the confirmation and hands the screen's result back to the list; returns the
	 * confirmation's text.
	 */
	private static String confirm(ItemListActivity pList, SearchConfigActivity pConfig) throws Exception {
		// Gets the dialog that memorize left open.
		AlertDialog lDialog = message();
		String lText = shadowOf(lDialog).getMessage().toString();
		lDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the finish triggered by the click go through before isFinishing is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The dialog text is the failure message, so a refused save shows its own error in the
		// test report.
		assertTrue(lText, pConfig.isFinishing());
		// Robolectric does not deliver the result by itself, so it is handed to the list with the
		// screen's code and intent; the list then reloads.
		shadowOf(pList).receiveResult(pConfig.getIntent(), shadowOf(pConfig).getResultCode(), shadowOf(pConfig).getResultIntent());
		ItemSearchActivityTest.waitForList(pList);
		return lText;
	}

	/**
	 * Waits for the message dialog that follows the request's progress dialog.
	 */
	private static AlertDialog message() throws Exception {
		TestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				AlertDialog lDialog = ShadowAlertDialog.getLatestAlertDialog();
				// ProgressDialog extends AlertDialog and shows first, so it is skipped; the
				// accepted dialog must also be showing.
				return lDialog != null && !(lDialog instanceof ProgressDialog) && lDialog.isShowing();
			}
		});
		// Returns the latest dialog again, which is the one the condition accepted.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static SearchesActivity startSearches() {
		HomeActivity lHome = Robolectric.buildActivity(HomeActivity.class).setup().get();
		lHome.findViewById(R.id.home_view_searches).performClick();
		return Robolectric.buildActivity(SearchesActivity.class, shadowOf(lHome).getNextStartedActivity()).setup().get();
	}

	private static SearchesActivity openSearches() throws Exception {
		final SearchesActivity lSearches = startSearches();
		TestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Any child other than 0 means the screen has left its first state.
				return ((ViewAnimator) lSearches.findViewById(R.id.searches_animator)).getDisplayedChild() != 0;
			}
		});
		return lSearches;
	}

	private static List<SearchParam> saved() {
		// Read through the MemoryProvider singleton, so this sees what the app itself saved.
		return MemoryProvider.getInstance().getService(RuntimeEnvironment.getApplication(), SearchesMemory.class).getData().getBookmarks();
	}

	private static String text(View pRow, int pId) {
		return ((TextView) pRow.findViewById(pId)).getText().toString();
	}
}
