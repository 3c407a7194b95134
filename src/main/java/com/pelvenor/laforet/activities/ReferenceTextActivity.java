/*
 * Starts a search by typed reference. When OK is tapped, the text in the edit field is wrapped
 * into an AdsParam and then a SearchParam, and is passed under the "params" extra to the activity
 * registered as ACTIVITY_ITEM_LIST. onCreate styles the layout and the button before it attaches
 * the click listener. The field is read only at click time, so the search uses whatever text is
 * there then.
 */
package com.pelvenor.laforet.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelvenor.laforet.R;
import com.pelvenor.laforet.model.memory.SearchParam;
import com.pelvenor.laforet.model.services.AdsParam;
import com.pelvenor.laforet.utils.LaforetUtils;
import com.pelvenor.utils.poiitems.activity.abstracts.AbstractPoiItemActivity;
import com.pelvenor.utils.poiitems.utils.ApplicationProvider;
import com.pelvenor.utils.utils.Utils;

/**
 * Reference text activity implementation.
 */
public class ReferenceTextActivity extends AbstractPoiItemActivity {

	@Override
	public boolean onCreateOptionsMenu(Menu pMenu) {
		return LaforetUtils.createOptionMenu(this, pMenu);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem pItem) {
		return LaforetUtils.onOptionsItemSelected(this, pItem);
	}
	
	@Override
	public int getLayoutId() { return R.layout.reference_text; }
	
	/**
	 * Applies the shared button styling, then replaces the button's layout params with full width
	 * and a height from Utils.convertDpSize for 40. Any params the layout gave the button are
	 * discarded.
	 */
	protected void configureBtn(Button pButton) {
		LaforetUtils.configureLaforetBtn(pButton);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, Utils.convertDpSize(this, 40.0F));
		pButton.setLayoutParams(lParams);
	}
	
	@Override
	protected void configureHeader(LinearLayout pHeader) {
		LaforetUtils.configureHeader(pHeader);
	}
	
	protected void configureSearchTextLayout(LinearLayout pLayout) {
		pLayout.setBackgroundResource(R.drawable.header);
	}
	
	@Override
    protected void onCreate(Bundle pSavedInstanceState) {
		// Views are looked up only after super.onCreate, because this class never sets a content
		// view itself and the views must exist by then.
		super.onCreate(pSavedInstanceState);

		configureSearchTextLayout((LinearLayout) findViewById(R.id.reference_text_layout_text));
		configureBtn((Button) findViewById(R.id.reference_text_btn_ok));
		
		findViewById(R.id.reference_text_btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleSearch();
			}
		});
    }
	
	private AdsParam buildRequestParams() {
		AdsParam lParam = new AdsParam();
		lParam.setS(4);
		// An empty field yields an empty reference, and nothing here rejects it.
		lParam.setRef(((EditText) findViewById(R.id.reference_text_edit)).getText().toString());
		return lParam;
	}
	
	private SearchParam buildSearchParam(AdsParam pParam) {
		SearchParam lSearch = new SearchParam();
		lSearch.setParam(pParam);
		// The reference text is stored twice, once inside the AdsParam and once as its own field
		// on SearchParam.
		lSearch.setReferenceText(pParam.getRef());
		return lSearch;
	}
	
	private void handleSearch() {
		AdsParam lParams = buildRequestParams();
		SearchParam lSParams = buildSearchParam(lParams);
		
		Intent lIntent = new Intent(this, ApplicationProvider.getInstance().getActivity(ACTIVITY_ITEM_LIST));
		lIntent.putExtra("params", lSParams);
		startActivity(lIntent);
	}
	
}
