package com.pelvenor.utils.poiitems.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.pelvenor.utils.poiitems.R;
import com.pelvenor.utils.poiitems.activity.abstracts.AbstractPoiItemActivity;

/**
 * The no item activity.<br/>
 * This one is launched when something goes wrong for a specific external activity.
 * </p><p>
 * You may override the layout.<br/>
 * Please consider modifying the {@link R.id#error_img} view.
 */
public abstract class AbstractErrorActivity extends AbstractPoiItemActivity {

	@Override
	public int getLayoutId() {
		// An overriding layout must still hold an ImageView with id error_img, because onCreate
		// looks it up to show getImageId.
		return R.layout.error;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Illustration image.
		((ImageView) findViewById(R.id.error_img)).setImageResource(getImageId());
	}
	
	/**
	 * Get the image id, related to <code>R.drawable</code>.
	 * @return Image id.
	 */
	protected abstract int getImageId();
}
