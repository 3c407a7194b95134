package com.pelvenor.utils.poiitems;

/**
 * Main constants for the application POI ITEM
 *
 */
public interface IApplicationConstants 
{
    // ACTIVITIES
    /**Bookmarks panel activity identifier**/
    public static final int ACTIVITY_BOOKMARKS = 0;
    /**Photo gallery activity identifier**/
    public static final int ACTIVITY_GALLERY = 1;
    /**
     * Home panel activity identifier
     */
    public static final int ACTIVITY_HOME = 2;
    /**
     * Item activity identifier
     */
    public static final int ACTIVITY_ITEM = 3;
    /**
     * Item list activity identifier
     */
    public static final int ACTIVITY_ITEM_LIST = 4;
    /**
     * Item search activity identifier
     */
    public static final int ACTIVITY_ITEM_SEARCH = 5;
    /**
     * Map activity identifier
     */
    public static final int ACTIVITY_MAP = 6;
    /**
     * No connection activity identifier
     */
    public static final int ACTIVITY_NO_CONNECTION = 7;
    /**
     * No localisation activity identifier
     */
    public static final int ACTIVITY_NO_LOCATION = 8;
    /**
     * No localation provider activity identifier
     */
    public static final int ACTIVITY_NO_LOCATION_PROVIDER = 9;
    /**
     * Notes activity identifier
     */
    public static final int ACTIVITY_NOTES = 10;
    /**
     * Point of interest activity identifier
     */
    public static final int ACTIVITY_POI = 11;
    /**
     * Search Point of interest activity identifier
     */
    public static final int ACTIVITY_POI_SEARCH = 13;
    /**
     * Search localisation list activity identifier
     */
    public static final int ACTIVITY_SEARCH_LOCALISATION_LIST = 14;
    /**
     * Search localisation text activity identifier
     */
    public static final int ACTIVITY_SEARCH_LOCALISATION_TEXT = 15;
    /**
     * Searches activity identifier
     */
    public static final int ACTIVITY_SEARCHES = 16;
    /**
     * Splash activity identifier
     */
    public static final int ACTIVITY_SPLASH = 17;
    /**
     * Search configuration activity identifier
     */
    public static final int ACTIVITY_SEARCH_CONFIG = 18;
    /**
     * Search string list activity identifier
     */
    public static final int ACTIVITY_SEARCH_STRING_LIST = 20;
    /**
     * Search string text activity identifier
     */
    public static final int ACTIVITY_SEARCH_STRING_TEXT = 19;

    // MEMORIES
    /**
     * Bookmarked item memory identifier
     */
    public static final int MEMORY_BOOKMARKS_ITEM = 0;
    /**
     * Bookmarked point of interest memory identifier
     */
    public static final int MEMORY_BOOKMARKS_POI = 1;
    /**
     * Item details memory identifier
     */
    public static final int MEMORY_ITEM_DETAILS = 4;
    /**
     * Searches memory identifier
     */
    public static final int MEMORY_SEARCHES = 3;

    // MEMORY REQUESTS IDS
    /**
     * Indicate that the request get the bookmarks items
     */
    public static final int REQUEST_BOOKMARKS_ITEMS = 1;
    /**
     * Request get bookmarks points
     */
    public static final int REQUEST_BOOKMARKS_POIS = 2;
    /**
     * Request get the item informations
     */
    public static final int REQUEST_GET_ITEM = 3;
    /**
     * Get map informations (items around point)
     */
    public static final int REQUEST_POI_MAP = 5;
    /**
     * Request get items around point
     */
    public static final int REQUEST_POI_PROXIMITY = 6;
    /**
     * Request get items based on text search
     */
    public static final int REQUEST_POI_TEXT = 7;
    /**
     * Request get searches
     */
    public static final int REQUEST_SEARCHES = 8;
    /**
     * Request sort the search result
     */
    public static final int REQUEST_SORT_RESULTS = 9;
    /**
     * Request get item results 
     */
    public static final int REQUEST_ITEM_SEARCH = 10;
    /**
     * Request get POI search result
     */
    public static final int REQUEST_POI_ITEMS = 11;
    /**
     * Get a search
     */
    public static final int REQUEST_GET_SEARCH = 4;
}
