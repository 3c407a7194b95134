/*
 * Tests the ad screen as a user reaches it. openFirstAd fills a sale search for Paris 11e, builds
 * the results list, waits for its six rows, taps row 1 and builds the ItemActivity the list
 * starts. BookmarksActivityTest reuses it for its setup. Each test clears the singletons and runs
 * a BackendServer, then checks the ad's fields and buttons, the ad and agency bookmark toggles,
 * notes kept across openings, and a picture added from the media provider or the camera.
 * Robolectric records started activities and results instead of running them, so the test builds
 * each screen from its recorded intent and hands results back with receiveResult.
 */
package com.pelvenor.laforet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvenor.laforet.R;
import com.pelvenor.laforet.TestSupport;
import com.pelvenor.laforet.dialogs.TitledImageDialog;
import com.pelvenor.laforet.memory.ItemDetailsMemory;
import com.pelvenor.laforet.memory.ItemsMemory;
import com.pelvenor.laforet.memory.PoisMemory;
import com.pelvenor.laforet.model.memory.SearchParam;
import com.pelvenor.laforet.model.services.AdsParam;
import com.pelvenor.utils.memory.MemoryProvider;
import com.pelvenor.utils.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaStore;

import server.BackendServer;

/**
 * The ad screen opened from the results list against the backend stand-in: its fields, its and its
 * agency's bookmarks, its notes, a picture added through the chooser, drawn and deleted in the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemActivityTest {

	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		// Cleared first so memories loaded by another test do not leak into this one's bookmarks,
		// notes or pictures.
		TestSupport.resetSingletons();
		server = BackendServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void adFromTheListShowsItsFieldsAndTogglesBookmarks() throws Exception {
		ItemActivity lItem = openFirstAd();
		// These are ad 101's and agency Bastille's data as the screen formats them, for example
		// the price written with spaces and a euro sign.
		assertEquals("420 000 €", text(lItem, R.id.inc_item_txt_1));
		assertEquals("Paris 11e (75011)", text(lItem, R.id.inc_item_txt_2));
		assertEquals("Laforêt Paris Bastille", text(lItem, R.id.inc_item_poi_txt_1));
		assertEquals("75011 Paris", text(lItem, R.id.inc_item_poi_txt_3));
		assertEquals(View.VISIBLE, lItem.findViewById(R.id.inc_item_details_image_favoriz).getVisibility());
		assertEquals(View.GONE, lItem.findViewById(R.id.inc_item_details_image_prix_bleus).getVisibility());
		// The image button opens a TitledImageDialog. Its title text is read through the same text
		// helper used for activities.
		lItem.findViewById(R.id.inc_item_img_dpe).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof TitledImageDialog);
		assertEquals("DPE", text(ShadowDialog.getLatestDialog(), R.id.dialog_image_txt));
		lItem.findViewById(R.id.inc_item_btn_call).performClick();
		assertEquals("tel:01 99 00 11 01", shadowOf(lItem).getNextStartedActivity().getData().toString());
		lItem.findViewById(R.id.inc_item_btn_poi_mail).performClick();
		// Mail and share start a chooser, so the intent to check is the one wrapped in the
		// chooser's EXTRA_INTENT.
		Intent lMail = shadowOf(lItem).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("bastille@agence.example", lMail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		lItem.findViewById(R.id.inc_item_btn_share).performClick();
		Intent lShare = shadowOf(lItem).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The subject joins the ad's third text and the place with " - ", so the expected value is
		// built from the screen's own text.
		assertEquals(text(lItem, R.id.inc_item_txt_3) + " - Paris 11e (75011)", lShare.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(lShare.getStringExtra(Intent.EXTRA_TEXT).startsWith("420 000 €\n"));
		lItem.findViewById(R.id.inc_item_btn_map).performClick();
		assertEquals(MapActivity.class.getName(), shadowOf(lItem).getNextStartedActivity().getComponent().getClassName());
		// These memories are fetched once, before the toggles. Their data then shows the effect of
		// each click without reopening anything.
		ItemsMemory lItems = MemoryProvider.getInstance().getService(lItem, ItemsMemory.class);
		PoisMemory lPois = MemoryProvider.getInstance().getService(lItem, PoisMemory.class);

		// The first click on each button adds a bookmark: id 101 for the ad and id 1 for its
		// agency. Each marker becomes visible.
		lItem.findViewById(R.id.inc_item_btn_bookmark).performClick();
		lItem.findViewById(R.id.inc_item_btn_poi_bookmark).performClick();
		assertEquals(Arrays.asList(101), lItems.getData().getBookmarks());
		assertEquals(Arrays.asList(1), lPois.getData().getBookmarks());
		assertEquals(View.VISIBLE, lItem.findViewById(R.id.inc_item_img_btn_bookmark_marker).getVisibility());
		assertEquals(View.VISIBLE, lItem.findViewById(R.id.inc_item_img_btn_poi_bookmark_marker).getVisibility());

		// A second click on the same buttons removes both bookmarks and hides the markers again.
		lItem.findViewById(R.id.inc_item_btn_bookmark).performClick();
		lItem.findViewById(R.id.inc_item_btn_poi_bookmark).performClick();
		assertTrue(lItems.getData().getBookmarks().isEmpty());
		assertTrue(lPois.getData().getBookmarks().isEmpty());
		assertEquals(View.GONE, lItem.findViewById(R.id.inc_item_img_btn_bookmark_marker).getVisibility());
		assertEquals(View.GONE, lItem.findViewById(R.id.inc_item_img_btn_poi_bookmark_marker).getVisibility());

		// The agency's other ads: the results list for the agency, without its memorize button.
		lItem.findViewById(R.id.inc_item_btn_more_ads).performClick();
		Intent lMore = shadowOf(lItem).getNextStartedActivity();
		// The "more ads" intent carries a SearchParam whose S is 1 and whose id is the agency's,
		// the string "1".
		SearchParam lParam = lMore.getParcelableExtra("params");
		assertEquals(1, lParam.getParam().getS());
		assertEquals("1", lParam.getParam().getId());
		ItemListActivity lList = Robolectric.buildActivity(ItemListActivity.class, lMore).setup().get();
		// waitForRows compares the whole adapter count, so 8 includes any rows of the list that
		// are not ads.
		waitForRows(lList, 8);
		assertEquals(View.GONE, lList.findViewById(R.id.inc_header_btn_layout_btn).getVisibility());
	}

	@Test
	public void notesTypedComeBackOnTheNextOpening() throws Exception {
		ItemActivity lItem = openFirstAd();
		// No notes exist yet for this ad, so the notes marker starts hidden.
		assertEquals(View.GONE, lItem.findViewById(R.id.inc_item_img_btn_notes_marker).getVisibility());

		lItem.findViewById(R.id.inc_item_btn_notes).performClick();
		Intent lOpen = shadowOf(lItem).getNextStartedActivity();
		NotesActivity lNotes = Robolectric.buildActivity(NotesActivity.class, lOpen).setup().get();
		((EditText) lNotes.findViewById(R.id.notes_edit)).setText("Visite samedi");
		// The back press makes the notes screen set its result. receiveResult then delivers it to
		// the ad screen, which shows the marker.
		lNotes.onBackPressed();
		shadowOf(lItem).receiveResult(lOpen, shadowOf(lNotes).getResultCode(), shadowOf(lNotes).getResultIntent());
		assertEquals(View.VISIBLE, lItem.findViewById(R.id.inc_item_img_btn_notes_marker).getVisibility());

		// A new ad screen, reached through a new list, proves the note was stored and not only
		// kept by the first screen.
		lItem = openFirstAd();
		assertEquals(View.VISIBLE, lItem.findViewById(R.id.inc_item_img_btn_notes_marker).getVisibility());
		lItem.findViewById(R.id.inc_item_btn_notes).performClick();
		lNotes = Robolectric.buildActivity(NotesActivity.class, shadowOf(lItem).getNextStartedActivity()).setup().get();
		assertEquals("Visite samedi", text(lNotes, R.id.notes_edit));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void addedPictureShowsInTheGalleryAndItsDeletionLeavesTheAd() throws Exception {
		// The phone's picture: a green file in the media provider
		ContentValues lValues = new ContentValues();
		lValues.put(MediaStore.Images.Media.DISPLAY_NAME, "picture.png");
		lValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		// The insert returns a content URI, and the PNG bytes are then written through the
		// resolver to that URI. The picker result below returns this URI.
		Uri lPicture = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, lValues);
		Bitmap lGreen = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		lGreen.eraseColor(Color.GREEN);
		OutputStream lOut = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(lPicture);
		lGreen.compress(Bitmap.CompressFormat.PNG, 100, lOut);
		lOut.close();
		ItemActivity lItem = openFirstAd();
		// With no custom picture, the "more pictures" view is INVISIBLE.
		assertEquals(View.INVISIBLE, lItem.findViewById(R.id.inc_item_view_more_pics).getVisibility());

		lItem.findViewById(R.id.inc_item_btn_add_pic).performClick();
		AlertDialog lChooser = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the add-picture dialog starts a chooser for an existing picture. The camera
		// test uses item 0.
		shadowOf(lChooser).clickOnItem(1);
		Intent lChoose = shadowOf(lItem).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, lChoose.getAction());
		// The result carries the content URI as its data, the way a picker returns a choice.
		shadowOf(lItem).receiveResult(lChoose, Activity.RESULT_OK, new Intent().setData(lPicture));
		assertEquals(View.VISIBLE, lItem.findViewById(R.id.inc_item_view_more_pics).getVisibility());
		assertEquals("+ 1", text(lItem, R.id.inc_item_txt_more_pics));

		lItem.findViewById(R.id.inc_item_img_thumb).performClick();
		GalleryActivity lGallery = Robolectric.buildActivity(GalleryActivity.class, shadowOf(lItem).getNextStartedActivity())
				.setup().get();
		Gallery lView = (Gallery) lGallery.findViewById(R.id.gallery);
		// Five entries: the ad's four pictures and the added one, which comes last at index 4 as
		// its URI string.
		assertEquals(5, lView.getAdapter().getCount());
		assertEquals(lPicture.toString(), lView.getAdapter().getItem(4));
		// populateItems lays out the gallery's child views, which getSelectedView needs before it
		// returns a row.
		shadowOf(lView).populateItems();
		// The first selected picture is one of the ad's own, so its delete button is GONE.
		assertEquals(View.GONE, lView.getSelectedView().findViewById(R.id.adapter_image_switcher_btn_delete).getVisibility());
		lView.setSelection(4);
		shadowOf(lView).populateItems();
		// The shown bitmap keeps the 4-pixel width of the 4x3 file, and its bottom-right pixel (3,
		// 2) is still green.
		Bitmap lShown = ((BitmapDrawable) ((ImageView) lView.getSelectedView().findViewById(R.id.adapter_image_switcher_img)).getDrawable()).getBitmap();
		assertEquals(4, lShown.getWidth());
		assertEquals(Color.GREEN, lShown.getPixel(3, 2));
		View lDelete = lView.getSelectedView().findViewById(R.id.adapter_image_switcher_btn_delete);
		assertEquals(View.VISIBLE, lDelete.getVisibility());
		lDelete.performClick();
		// Deleting the selected added picture drops the adapter from 5 entries to the ad's 4.
		assertEquals(4, lView.getAdapter().getCount());

		lItem = openFirstAd();
		assertEquals(View.INVISIBLE, lItem.findViewById(R.id.inc_item_view_more_pics).getVisibility());
		// After reopening, the deletion must also be gone from the stored details of ad 101: there
		// are no custom pictures and the "more pictures" view is invisible again.
		assertTrue(new MemoryProvider().getService(lItem, ItemDetailsMemory.class).getItem(lItem, 101).getCustomPicures().isEmpty());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(shadows = ShadowMediaScan.class)
	public void photoTakenWithTheCameraKeepsItsShape() throws Exception {
		ItemActivity lItem = openFirstAd();
		lItem.findViewById(R.id.inc_item_btn_add_pic).performClick();
		// Item 0 of the add-picture dialog starts the camera capture intent.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent lCamera = shadowOf(lItem).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, lCamera.getAction());
		// The camera's 4:3 photo, wider than the 320x470 screen
		String lPath = ((Uri) lCamera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		// The test writes the photo itself to the file the camera intent names in EXTRA_OUTPUT: a
		// 640x480 PNG.
		OutputStream lOut = new FileOutputStream(lPath);
		Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, lOut);
		lOut.close();
		// A camera given EXTRA_OUTPUT writes to that file and may return no data intent, hence
		// null.
		shadowOf(lItem).receiveResult(lCamera, Activity.RESULT_OK, null);

		Bitmap lSaved = BitmapFactory.decodeFile(lPath);
		// After the screen has processed the file, it must keep the 640 / 480 = 1.33 ratio within
		// 0.01, not the 320 / 470 ≈ 0.68 shape of the screen.
		assertEquals(4.0 / 3, (double) lSaved.getWidth() / lSaved.getHeight(), 0.01);
		assertEquals("+ 1", text(lItem, R.id.inc_item_txt_more_pics));
	}

	/**
	 * Android, for a target below 11, has the media provider scan the camera's file and hands the
	 * camera its content URI; Robolectric's provider scans nothing, so the file URI stays.
	 */
	@Implements(MediaStore.class)
	public static class ShadowMediaScan extends ShadowMediaStore {

		@Implementation
		protected static Uri scanFile(ContentResolver pResolver, File pFile) {
			// Returning the file's own URI keeps EXTRA_OUTPUT a file URI, so getPath works where
			// the platform would hand the camera a content URI.
			return Uri.fromFile(pFile);
		}
	}

	/**
	 * Opens the sale results of Paris 11e as the ads search form does and taps its first ad.
	 */
	static ItemActivity openFirstAd() throws Exception {
		// Fills the search the form would send, S 0 and mode 0, with Paris 11e as its only place,
		// without going through the form.
		AdsParam lAds = new AdsParam();
		lAds.setS(0);
		lAds.setMode(0);
		lAds.setLocation(Utils.buildStringIdList(Arrays.asList("Paris 11e (75011)")));
		SearchParam lSearch = new SearchParam();
		lSearch.setParam(lAds);
		lSearch.setLocalisationText("Paris 11e (75011)");
		// The class name is set by hand because the intent is not started from another screen.
		Intent lIntent = new Intent().setClassName("com.pelvenor.laforet", ItemListActivity.class.getName()).putExtra("params", lSearch);
		final ItemListActivity lList = Robolectric.buildActivity(ItemListActivity.class, lIntent).setup().get();
		waitForRows(lList, 6);

		// Row 1 is the row of ad 101, the ad that the other tests and BookmarksActivityTest
		// expect.
		shadowOf((ListView) lList.findViewById(R.id.sortable_list_list)).performItemClick(1);
		// The ad screen starts only after the row click's work ends, so the test polls until a
		// start is recorded.
		TestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(lList).peekNextStartedActivity() != null;
			}
		});
		Intent lOpen = shadowOf(lList).getNextStartedActivity();
		assertEquals(ItemActivity.class.getName(), lOpen.getComponent().getClassName());
		return Robolectric.buildActivity(ItemActivity.class, lOpen).setup().get();
	}

	private static void waitForRows(final ItemListActivity pList, final int pRows) throws Exception {
		TestSupport.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// An exact count is required, so the wait also ends only after all rows have
				// arrived, not at the first one.
				return ((ListView) pList.findViewById(R.id.sortable_list_list)).getAdapter().getCount() == pRows;
			}
		});
	}

	private static String text(Object pWindow, int pId) {
		// Works for an activity or a dialog. assertNotNull turns a missing view id into a clear
		// failure.
		TextView lView = (TextView) (pWindow instanceof Activity ? ((Activity) pWindow).findViewById(pId) : ((Dialog) pWindow).findViewById(pId));
		assertNotNull(lView);
		return lView.getText().toString();
	}
}
