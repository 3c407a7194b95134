/*
 * Registers this app's screens, background tasks and memories with the shared ApplicationProvider
 * singleton, each under a code constant inherited from AbstractPoiItemApplication. The three
 * overrides only fill the provider's tables. Other code looks classes up by these codes:
 * BookmarksActivity calls getActivity(ACTIVITY_POI) and buildTask with the bookmark and item
 * codes, and GalleryActivity calls getMemory(MEMORY_ITEM_DETAILS). Swapping a class here changes
 * what those lookups return.
 */
package com.pelvenor.laforet;

import com.pelvenor.laforet.activities.BookmarksActivity;
import com.pelvenor.laforet.activities.GalleryActivity;
import com.pelvenor.laforet.activities.HomeActivity;
import com.pelvenor.laforet.activities.ItemActivity;
import com.pelvenor.laforet.activities.ItemListActivity;
import com.pelvenor.laforet.activities.ItemSearchActivity;
import com.pelvenor.laforet.activities.MapActivity;
import com.pelvenor.laforet.activities.NoConnectionActivity;
import com.pelvenor.laforet.activities.NoLocationActivity;
import com.pelvenor.laforet.activities.NoLocationProviderOnActivity;
import com.pelvenor.laforet.activities.NotesActivity;
import com.pelvenor.laforet.activities.PoiActivity;
import com.pelvenor.laforet.activities.PoiSearchActivity;
import com.pelvenor.laforet.activities.SearchConfigActivity;
import com.pelvenor.laforet.activities.SearchLocalisationListActivity;
import com.pelvenor.laforet.activities.SearchLocalisationTextActivity;
import com.pelvenor.laforet.activities.SearchesActivity;
import com.pelvenor.laforet.activities.SplashActivity;
import com.pelvenor.laforet.memory.ItemDetailsMemory;
import com.pelvenor.laforet.memory.ItemsMemory;
import com.pelvenor.laforet.memory.PoisMemory;
import com.pelvenor.laforet.memory.SearchesMemory;
import com.pelvenor.laforet.requests.BookmarkItemsRequest;
import com.pelvenor.laforet.requests.BookmarkPoisRequest;
import com.pelvenor.laforet.requests.GetItemRequest;
import com.pelvenor.laforet.requests.ItemSearchRequest;
import com.pelvenor.laforet.requests.PoiMapRequest;
import com.pelvenor.laforet.requests.PoiProximityRequest;
import com.pelvenor.laforet.requests.PoiTextRequest;
import com.pelvenor.laforet.requests.SearchesRequest;
import com.pelvenor.utils.poiitems.AbstractPoiItemApplication;
import com.pelvenor.utils.poiitems.utils.ApplicationProvider;

/**
 * The application: registers the screens, tasks and memories under the codes the shared code
 * opens them by.
 */
public class LaforetApplication extends AbstractPoiItemApplication {

	@Override
	protected void registerActivities() {
		// Maps eighteen screen codes to activity classes, one class per code. BookmarksActivity
		// opens the agency screen through getActivity(ACTIVITY_POI), so the class given for that
		// code is the one that screen starts.
		ApplicationProvider lProvider = ApplicationProvider.getInstance();
		lProvider.registerActivity(ACTIVITY_BOOKMARKS, BookmarksActivity.class);
		lProvider.registerActivity(ACTIVITY_GALLERY, GalleryActivity.class);
		lProvider.registerActivity(ACTIVITY_HOME, HomeActivity.class);
		lProvider.registerActivity(ACTIVITY_ITEM, ItemActivity.class);
		lProvider.registerActivity(ACTIVITY_ITEM_LIST, ItemListActivity.class);
		lProvider.registerActivity(ACTIVITY_ITEM_SEARCH, ItemSearchActivity.class);
		lProvider.registerActivity(ACTIVITY_MAP, MapActivity.class);
		lProvider.registerActivity(ACTIVITY_NO_CONNECTION, NoConnectionActivity.class);
		lProvider.registerActivity(ACTIVITY_NO_LOCATION, NoLocationActivity.class);
		lProvider.registerActivity(ACTIVITY_NO_LOCATION_PROVIDER, NoLocationProviderOnActivity.class);
		lProvider.registerActivity(ACTIVITY_NOTES, NotesActivity.class);
		lProvider.registerActivity(ACTIVITY_POI, PoiActivity.class);
		lProvider.registerActivity(ACTIVITY_POI_SEARCH, PoiSearchActivity.class);
		lProvider.registerActivity(ACTIVITY_SEARCH_LOCALISATION_LIST, SearchLocalisationListActivity.class);
		lProvider.registerActivity(ACTIVITY_SEARCH_LOCALISATION_TEXT, SearchLocalisationTextActivity.class);
		lProvider.registerActivity(ACTIVITY_SEARCHES, SearchesActivity.class);
		lProvider.registerActivity(ACTIVITY_SPLASH, SplashActivity.class);
		lProvider.registerActivity(ACTIVITY_SEARCH_CONFIG, SearchConfigActivity.class);
	}

	@Override
	protected void registerTasks() {
		// Maps each request code to its task class. BookmarksActivity builds
		// REQUEST_BOOKMARKS_POIS, REQUEST_BOOKMARKS_ITEMS and REQUEST_GET_ITEM by code through
		// buildTask and passes its own arguments, so each class here has to accept those
		// arguments.
		ApplicationProvider lProvider = ApplicationProvider.getInstance();
		lProvider.registerTask(REQUEST_BOOKMARKS_ITEMS, BookmarkItemsRequest.class);
		lProvider.registerTask(REQUEST_BOOKMARKS_POIS, BookmarkPoisRequest.class);
		lProvider.registerTask(REQUEST_GET_ITEM, GetItemRequest.class);
		lProvider.registerTask(REQUEST_POI_MAP, PoiMapRequest.class);
		lProvider.registerTask(REQUEST_POI_PROXIMITY, PoiProximityRequest.class);
		lProvider.registerTask(REQUEST_POI_TEXT, PoiTextRequest.class);
		lProvider.registerTask(REQUEST_SEARCHES, SearchesRequest.class);
		lProvider.registerTask(REQUEST_ITEM_SEARCH, ItemSearchRequest.class);
	}

	@Override
	protected void registerMemories() {
		// Maps each memory code to the class of the stored data. GalleryActivity casts the service
		// returned for MEMORY_ITEM_DETAILS to ItemDetailsMemory, so that cast depends on this line
		// keeping ItemDetailsMemory.
		ApplicationProvider lProvider = ApplicationProvider.getInstance();
		lProvider.registerMemory(MEMORY_BOOKMARKS_ITEM, ItemsMemory.class);
		lProvider.registerMemory(MEMORY_BOOKMARKS_POI, PoisMemory.class);
		lProvider.registerMemory(MEMORY_SEARCHES, SearchesMemory.class);
		lProvider.registerMemory(MEMORY_ITEM_DETAILS, ItemDetailsMemory.class);
	}
}
