/*
 * Drives the bookmarks screen end to end under Robolectric. Each test clears the app singletons,
 * starts a BackendServer, bookmarks ad 101 and its agency 1 through the ad screen, and then opens
 * the bookmarks screen from the home's button. The screen's animator holds one slave per menu: 0
 * for sale ads, 1 for rentals and 2 for agencies. In each slave, child 0 is the empty-list text
 * and child 2 the list. waitForChild polls until the wanted child shows and no progress dialog is
 * up. The tests check what each list holds, what its rows open, and that a confirmed long tap
 * empties both the screen and the stored bookmarks.
 */
package com.pelvenor.laforet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.pelvenor.laforet.R;
import com.pelvenor.laforet.TestSupport;
import com.pelvenor.laforet.memory.ItemsMemory;
import com.pelvenor.laforet.memory.PoisMemory;
import com.pelvenor.laforet.model.ItemModel;
import com.pelvenor.laforet.model.PoiModel;
import com.pelvenor.laforet.model.services.AdResult;
import com.pelvenor.laforet.model.services.Poi;
import com.pelvenor.utils.memory.MemoryProvider;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * The bookmarks screen from the home's button, against the backend stand-in, after the first sale
 * ad of Paris 11e (101) and its agency (Bastille, 1) were bookmarked on the ad's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarksActivityTest {

	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		// Singletons left by an earlier test would keep its context and loaded memory, so they are
		// cleared before the server starts and the bookmarks are made.
		TestSupport.resetSingletons();
		// The server must run before bookmarkAdAndAgency, which loads a results list and an ad
		// from it.
		server = BackendServer.start();
		bookmarkAdAndAgency();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void bookmarksShowUnderTheirMenuAndOpen() throws Exception {
		final BookmarksActivity lBookmarks = openBookmarks();
		// Menu 0 shows sale ads. Waiting for child 2 means the list, not the empty text, is
		// displayed once loading has ended.
		ListView lSell = waitForChild(lBookmarks, 0, 2);
		assertEquals(1, lSell.getAdapter().getCount());
		assertEquals(101, ((ItemModel) lSell.getAdapter().getItem(0)).getItem().getId());
		shadowOf(lSell).performItemClick(0);
		// The row click does not start the ad screen at once, so the test idles the main looper
		// until a start is recorded. peek leaves the intent queued for the get below.
		TestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(lBookmarks).peekNextStartedActivity() != null;
			}
		});
		Intent lAd = shadowOf(lBookmarks).getNextStartedActivity();
		assertEquals(ItemActivity.class.getName(), lAd.getComponent().getClassName());
		assertEquals(101, ((AdResult) lAd.getParcelableExtra("item")).getAdsResultAd().getId());

		// A sale ad is not among the rentals.
		menu(lBookmarks, 1).performClick();
		// For rentals, the wait is for child 0, the empty-list text, because the only bookmarked
		// ad is a sale.
		waitForChild(lBookmarks, 1, 0);
		assertEquals(lBookmarks.getString(R.string.bookmarks_ads_no_result), nothingText(lBookmarks, 1));

		menu(lBookmarks, 2).performClick();
		ListView lAgencies = waitForChild(lBookmarks, 2, 2);
		assertEquals(1, lAgencies.getAdapter().getCount());
		shadowOf(lAgencies).performItemClick(0);
		// Unlike the ad row, the agency row starts its screen during the click itself, so no wait
		// is needed before reading the intent.
		Intent lAgency = shadowOf(lBookmarks).getNextStartedActivity();
		assertEquals(PoiActivity.class.getName(), lAgency.getComponent().getClassName());
		assertEquals(1, ((Poi) lAgency.getParcelableExtra("poi")).getId());
	}

	@Test
	public void longTapAndConfirmRemoveTheBookmark() throws Exception {
		BookmarksActivity lBookmarks = openBookmarks();
		// The ad list's long tap must ask the item question. The agency list further down must ask
		// the POI one.
		longTapAndConfirm(waitForChild(lBookmarks, 0, 2), R.string.ask_delete_item);
		// Once the only bookmark is gone, the slave falls back to child 0 and its empty-list text.
		assertEquals(0, ((ViewAnimator) slave(lBookmarks, 0)).getDisplayedChild());
		assertEquals(lBookmarks.getString(R.string.bookmarks_ads_no_result), nothingText(lBookmarks, 0));
		// The removal must reach the stored bookmarks in ItemsMemory, not only the list on screen.
		assertTrue(MemoryProvider.getInstance().getService(lBookmarks, ItemsMemory.class).getData().getBookmarks().isEmpty());

		menu(lBookmarks, 2).performClick();
		longTapAndConfirm(waitForChild(lBookmarks, 2, 2), R.string.ask_delete_poi);
		assertEquals(0, ((ViewAnimator) slave(lBookmarks, 2)).getDisplayedChild());
		assertEquals(lBookmarks.getString(R.string.bookmarks_agencies_no_result), nothingText(lBookmarks, 2));
		assertTrue(MemoryProvider.getInstance().getService(lBookmarks, PoisMemory.class).getData().getBookmarks().isEmpty());
	}

	/**
	 * Opens the sale results of Paris 11e as the ads search form does, its first ad (101), and
	 * taps the ad's and the agency's bookmark buttons.
	 */
	private static void bookmarkAdAndAgency() throws Exception {
		ItemActivity lItem = ItemActivityTest.openFirstAd();
		// Each bookmark button toggles its bookmark (ItemActivityTest clicks it twice to add and
		// then remove), so one click here adds it.
		lItem.findViewById(R.id.inc_item_btn_bookmark).performClick();
		lItem.findViewById(R.id.inc_item_btn_poi_bookmark).performClick();
	}

	private static BookmarksActivity openBookmarks() {
		// The bookmarks screen is built from the intent the home's button starts, so the test uses
		// the extras the home sets.
		HomeActivity lHome = Robolectric.buildActivity(HomeActivity.class).setup().get();
		lHome.findViewById(R.id.home_view_bookmarks).performClick();
		return Robolectric.buildActivity(BookmarksActivity.class, shadowOf(lHome).getNextStartedActivity()).setup().get();
	}

	/**
	 * Waits until the menu's slave shows the child and no request is loading any more.
	 */
	private static ListView waitForChild(final BookmarksActivity pActivity, final int pMenu, final int pChild) throws Exception {
		TestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// A progress dialog that is still showing means a request is loading and the
				// displayed child may still change, so the condition stays false until none shows.
				for (Dialog lDialog : ShadowDialog.getShownDialogs()) {
					if (lDialog instanceof ProgressDialog && lDialog.isShowing()) {
						return false;
					}
				}
				return ((ViewAnimator) slave(pActivity, pMenu)).getDisplayedChild() == pChild;
			}
		});
		// Child 2 is cast and returned whatever pChild was. Callers that wait for child 0 drop the
		// result.
		return (ListView) ((ViewAnimator) slave(pActivity, pMenu)).getChildAt(2);
	}

	private static void longTapAndConfirm(ListView pList, int pQuestion) {
		// The long-click listener is called directly for position 0 with no row view, rather than
		// through a touch on the list.
		pList.getOnItemLongClickListener().onItemLongClick(pList, null, 0, 0);
		AlertDialog lAsk = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(pList.getContext().getString(pQuestion), shadowOf(lAsk).getMessage().toString());
		// Accepts the question only after checking its text, so a tap on the wrong list's question
		// fails the test.
		lAsk.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the positive button posted, so the list and memory are updated before the
		// asserts that follow.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View slave(BookmarksActivity pActivity, int pMenu) {
		// Slave index equals menu index: 0 sale ads, 1 rentals, 2 agencies.
		return ((ViewAnimator) pActivity.findViewById(R.id.bookmarks_animator)).getChildAt(pMenu);
	}

	private static View menu(BookmarksActivity pActivity, int pMenu) {
		// Menus and separators alternate in the menu layout.
		return ((ViewGroup) pActivity.findViewById(R.id.bookmarks_layout_menu)).getChildAt(pMenu * 2);
	}

	private static String nothingText(BookmarksActivity pActivity, int pMenu) {
		// Child 0 of a slave is the TextView shown when a menu has no bookmark.
		return ((TextView) ((ViewAnimator) slave(pActivity, pMenu)).getChildAt(0)).getText().toString();
	}
}
