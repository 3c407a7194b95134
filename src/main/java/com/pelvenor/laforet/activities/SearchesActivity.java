/*
 * Lists saved searches and decides how a deletion is carried out. buildListContent wraps the saved
 * searches with a header model and a footer model for SearchAdapter. For a search with
 * notifications on a Froyo device, buildServerSearchDeleteTask returns a network task. That task
 * first sends push 0 for the search and removes the local search only when the reply has code 0.
 * For any other search it returns null.
 */
package com.pelvenor.laforet.activities;

import android.graphics.Color;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvenor.laforet.R;
import com.pelvenor.laforet.adapters.SearchAdapter;
import com.pelvenor.laforet.model.SearchModel;
import com.pelvenor.laforet.model.memory.SearchParam;
import com.pelvenor.laforet.model.services.SearchSaveParam;
import com.pelvenor.laforet.model.services.SearchSaveResult;
import com.pelvenor.laforet.services.SearchSaveService;
import com.pelvenor.laforet.utils.LaforetUtils;
import com.pelvenor.utils.adapters.AbstractAdapter;
import com.pelvenor.utils.async.AbstractTask;
import com.pelvenor.utils.poiitems.activity.AbstractSearchesActivity;
import com.pelvenor.utils.poiitems.utils.NetworkTask;
import com.pelvenor.utils.services.ServiceProvider;
import com.pelvenor.utils.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches activity implementation.
 */
public class SearchesActivity extends AbstractSearchesActivity<SearchParam, SearchModel> {
	
	@Override
	public boolean onCreateOptionsMenu(Menu pMenu) {
		return LaforetUtils.createOptionMenu(this, pMenu);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem pItem) {
		return LaforetUtils.onOptionsItemSelected(this, pItem);
	}
	
	protected boolean isServerSearchDelete(SearchModel pSearchModel) {
		// Both conditions are required. For example, a search with notifications on but no Froyo
		// gives false, so no server call is built for it.
		return Utils.isFroyoAvailable() && pSearchModel.getData().isNotifications();
	}
	
	@Override
	protected AbstractAdapter<SearchModel> buildAdapter() {
		return new SearchAdapter(this);
	}
	
	@Override
	protected List<SearchModel> buildListContent(List<SearchModel> pList) {
		// For example, two saved searches give a list of four, with the header first and the
		// footer last. An empty list still gives two entries.
		List<SearchModel> lList = new ArrayList<SearchModel>();
		
		// Leading and trailing entries use special view types (0 and 2)
		lList.add(new SearchModel(null, SearchModel.TYPE_HEADER));
		lList.addAll(pList);
		lList.add(new SearchModel(null, SearchModel.TYPE_FOOTER));
		
		return lList;
	}
	
	@Override
	protected AbstractTask buildServerSearchDeleteTask(final SearchModel pSearchModel) {
		if (!isServerSearchDelete(pSearchModel)) {
			return null;
		}
		return new NetworkTask(this) {
			private SearchSaveResult result;
			@Override
			protected int executeNetworkRequest() throws Exception {
				// The request carries only the search id and push set to 0. The return value 0 is
				// fixed, and the reply is kept in result for handleResult.
				SearchSaveParam lParam = new SearchSaveParam();
				lParam.setSearchId(pSearchModel.getData().getSearchId());
				lParam.setPush(0);
				result = ServiceProvider.getInstance().
						getService(context, SearchSaveService.class).
						executePostRequest(context, lParam);
				return 0;
			}
			
			@Override
			protected void handleResult() {
				// The local search is deleted only on code 0. On any other code it stays in the
				// list and a save error message is shown.
				if (result.getData().getCode() == 0)
					deleteLocalSearch(pSearchModel);
				else
					Utils.notifyUser(SearchesActivity.this, null, getString(R.string.save_search_error), null);
			}
		};
	}
	
	@Override
	protected void configureHeader(LinearLayout pHeader) {
		LaforetUtils.configureHeader(pHeader);
	}
	
	@Override
	protected void configureNothingText(TextView pText) {
		pText.setTextColor(Color.WHITE);
		pText.setText(R.string.searches_no_result);
	}
	
}
