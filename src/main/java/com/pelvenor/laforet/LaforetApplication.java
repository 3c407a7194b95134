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
		ApplicationProvider lProvider = ApplicationProvider.getInstance();
		lProvider.registerActivity(0, BookmarksActivity.class);
		lProvider.registerActivity(1, GalleryActivity.class);
		lProvider.registerActivity(2, HomeActivity.class);
		lProvider.registerActivity(3, ItemActivity.class);
		lProvider.registerActivity(4, ItemListActivity.class);
		lProvider.registerActivity(5, ItemSearchActivity.class);
		lProvider.registerActivity(6, MapActivity.class);
		lProvider.registerActivity(7, NoConnectionActivity.class);
		lProvider.registerActivity(8, NoLocationActivity.class);
		lProvider.registerActivity(9, NoLocationProviderOnActivity.class);
		lProvider.registerActivity(10, NotesActivity.class);
		lProvider.registerActivity(11, PoiActivity.class);
		lProvider.registerActivity(13, PoiSearchActivity.class);
		lProvider.registerActivity(14, SearchLocalisationListActivity.class);
		lProvider.registerActivity(15, SearchLocalisationTextActivity.class);
		lProvider.registerActivity(16, SearchesActivity.class);
		lProvider.registerActivity(17, SplashActivity.class);
		lProvider.registerActivity(18, SearchConfigActivity.class);
	}

	@Override
	protected void registerTasks() {
		ApplicationProvider lProvider = ApplicationProvider.getInstance();
		lProvider.registerTask(1, BookmarkItemsRequest.class);
		lProvider.registerTask(2, BookmarkPoisRequest.class);
		lProvider.registerTask(3, GetItemRequest.class);
		lProvider.registerTask(5, PoiMapRequest.class);
		lProvider.registerTask(6, PoiProximityRequest.class);
		lProvider.registerTask(7, PoiTextRequest.class);
		lProvider.registerTask(8, SearchesRequest.class);
		lProvider.registerTask(10, ItemSearchRequest.class);
	}

	@Override
	protected void registerMemories() {
		ApplicationProvider lProvider = ApplicationProvider.getInstance();
		lProvider.registerMemory(0, ItemsMemory.class);
		lProvider.registerMemory(1, PoisMemory.class);
		lProvider.registerMemory(3, SearchesMemory.class);
		lProvider.registerMemory(4, ItemDetailsMemory.class);
	}
}
