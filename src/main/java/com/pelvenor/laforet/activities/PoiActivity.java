/*
 * Shows an agency's details and the actions available on it. configureMainLayout inflates the
 * detail layout and wires its five buttons to the inherited handlers, while refreshUI fills the
 * texts from the current POI, hides empty phone, fax and schedule rows, and hands the picture to
 * the ImageLoader. The bookmark marker is shown from a lookup keyed by buildPoiBookmarkData and is
 * refreshed both in refreshUI and when fireUpdate gets DATA_POI_BOOKMARK. buildPoiItemsParams
 * builds the SearchParam used to list this POI's items.
 */
package com.pelvenor.laforet.activities;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvenor.laforet.R;
import com.pelvenor.laforet.model.memory.SearchParam;
import com.pelvenor.laforet.model.services.Poi;
import com.pelvenor.laforet.utils.LaforetUtils;
import com.pelvenor.utils.memory.MemoryProvider;
import com.pelvenor.utils.model.AbstractData;
import com.pelvenor.utils.poiitems.activity.AbstractPoiActivity;
import com.pelvenor.utils.poiitems.memory.BookmarksPoiMemory;
import com.pelvenor.utils.poiitems.utils.ApplicationProvider;
import com.pelvenor.utils.poiitems.utils.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * This activity displays the details of an agency.<br/><br/>
 * The agency details are mainly a picture, an address and a phone number.<br/>
 * If available, the fax number and the opening hours are also displayed.<br/>
 * Generic element layout is inherited from {@link AbstractPoiActivity}
 */
public class PoiActivity extends AbstractPoiActivity<Poi, Integer> {

    /**
     * One loader per activity instance, created in the constructor and reused by every refreshUI
     * call.
     */
    private final ImageLoader imageLoader;

    public PoiActivity() {
        imageLoader = new ImageLoader();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return LaforetUtils.createOptionMenu(this, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return LaforetUtils.onOptionsItemSelected(this, item);
    }

    @Override
    protected Integer buildPoiBookmarkData(final Poi pPoi) {
        // The POI id as an Integer; refreshPoiBookmarkBtn passes this same value to isBookmarked,
        // so the key used for checking always matches the one built here.
        return Integer.valueOf(pPoi.getId());
    }

    @Override
    protected AbstractData buildPoiItemsParams(Poi pPoi) {
        final SearchParam lParam = new SearchParam();
        // getParam() is written to directly, so a new SearchParam has to carry its own AdsParam; S
        // is set to 1 and the id is stored as its string form.
        lParam.getParam().setS(1);
        lParam.getParam().setId(pPoi.getId() + "");
        lParam.setAgencyName(getPoi().getText());
        return lParam;
    }

    @Override
    protected void configureHeader(LinearLayout pHeader) {
        LaforetUtils.configureHeader(pHeader);
    }

    @Override
    protected void configureMainLayout(LinearLayout pMainLayout) {
        final LayoutInflater lInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated view is added before the findViewById calls so that the button lookups
        // below can reach it; each listener only forwards to a handler.
        final View lView = lInflater.inflate(R.layout.inc_poi, null);
        pMainLayout.addView(lView);

        findViewById(R.id.inc_btn_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlePoiCall();
            }
        });

        findViewById(R.id.inc_btn_poi_mail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlePoiEmail();
            }
        });

        findViewById(R.id.inc_btn_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlePoiMap();
            }
        });

        findViewById(R.id.inc_poi_btn_bookmark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlePoiBookmark();
            }
        });

        findViewById(R.id.inc_btn_more_ads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlePoiItems();
            }
        });
    }

    @Override
    protected void fireUpdate(int pDataCode) {
        switch (pDataCode) {
            // Only DATA_POI_BOOKMARK refreshes the bookmark marker; every other code is ignored.
            case DATA_POI_BOOKMARK:
                refreshPoiBookmarkBtn();
                break;

            default:
                break;
        }
    }

    @Override
    protected String getPoiCallingNumber() {
        return getPoi().getPhone();
    }

    @Override
    protected String getPoiEmail() {
        return getPoi().getEmail();
    }

    /**
     * Refreshes every field from getPoi(), so the POI has to be set first. Example: an empty fax
     * string still sets the fax text to empty, but its row is hidden.
     */
    @Override
    protected void refreshUI() {
        // poi picture
        final Map<Uri, ImageView> lImageMap = new HashMap<Uri, ImageView>();
        // The picture is queued only when its string is non-empty; without one, displayImages
        // receives an empty map.
        if (getPoi().getPicture().length() > 0)
            lImageMap.put(Uri.parse(getPoiPicUrl()), (ImageView) findViewById(R.id.inc_poi_img_poi));

        // generic poi informations
        ((TextView) findViewById(R.id.inc_poi_txt_1)).setText(getPoi().getText());
        ((TextView) findViewById(R.id.inc_poi_txt_2)).setText(getPoi().getAdr1());
        ((TextView) findViewById(R.id.inc_poi_txt_3)).setText(getPoi().getPostal() + " " + getPoi().getCity());
        ((TextView) findViewById(R.id.inc_txt_poi_tel)).setText(getPoi().getPhone());
        ((TextView) findViewById(R.id.inc_txt_poi_fax)).setText(getPoi().getFax());
        // Each row is visible only when its string has at least one character, and gone otherwise.
        findViewById(R.id.inc_row_poi_tel).setVisibility(getPoi().getPhone().length() > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.inc_row_poi_fax).setVisibility(getPoi().getFax().length() > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.inc_view_schedule).setVisibility(getPoi().getHour().length() > 0 ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.inc_txt_schedule)).setText(getPoi().getHour());
        refreshPoiBookmarkBtn();

        ((TextView) findViewById(R.id.inc_poi_txt_legal)).setText(getPoi().getLegal());

        // Image loading is started last, after every text and the bookmark marker are set.
        imageLoader.displayImages(this, lImageMap);
    }

    // get the full path of the poi image
    private String getPoiPicUrl() {
        // Returns the picture string itself as the URL, or null when it is null or empty.
        return (getPoi().getPicture() != null && getPoi().getPicture().length() > 0) ? getPoi().getPicture() : null;
    }

    // Handle where the bookmarked status of the poi is check in order to determine
    // whether the button should be "filled" or "empty"
    private void refreshPoiBookmarkBtn() {
        // The marker is visible only while this POI's id is bookmarked. It is rechecked on each
        // refreshUI and on DATA_POI_BOOKMARK.
        final BookmarksPoiMemory lMemory = MemoryProvider.getInstance().getService(this,
                ApplicationProvider.getInstance().getMemory(MEMORY_BOOKMARKS_POI));
        final Integer lBookmarkData = buildPoiBookmarkData(getPoi());
        final int lVisibility = lMemory.isBookmarked(lBookmarkData) ? View.VISIBLE : View.GONE;
        findViewById(R.id.inc_poi_img_btn_bookmark_marker).setVisibility(lVisibility);
    }
}
