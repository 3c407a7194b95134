/*
 * Lets the user choose an optional lower and upper bound from a fixed array of values using two
 * seekbars, then writes the choice into a MinMax object. Call build() before the dialog is shown,
 * because onStart() moves the bars and reads them. Each seekbar position is an index into values.
 * Index 0 on the min bar and the last index on the max bar stand for "no bound". Every slide
 * recomputes minValue and maxValue, refreshes the summary text, and enables OK only for a
 * consistent pair. OK copies the pair into the MinMax object and dismisses, which fires the
 * dismiss listener given to the constructor.
 */
package com.pelvenor.utils.poiitems.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelvenor.utils.FontProvider;
import com.pelvenor.utils.poiitems.R;
import com.pelvenor.utils.poiitems.model.MinMax;
import com.pelvenor.utils.poiitems.utils.PoiItemUtils;

import java.util.Arrays;

public class MinMaxDialog extends Dialog {
	
	/**
	 * Candidate bound values, which must be sorted ascending because valueToProgress uses binary
	 * search on them.
	 */
	private final int[] values;
	protected final int minMax;
	protected final int maxMax;
	protected final int step;
	protected final int resTitle;
	protected final int resFrom;
	protected final int resBetween;
	protected final int resMinLabel;
	protected final int resMaxLabel;
	protected final MinMax minMaxObject;
	
	protected SeekBar minSeekBar;
	protected SeekBar maxSeekBar;
	
	/**
	 * Current lower bound, or null when the min bar is at index 0.
	 */
	protected Integer minValue;
	/**
	 * Current upper bound, or null when the max bar is at its last index.
	 */
	protected Integer maxValue;
	
	public MinMaxDialog(final Context pContext, final int[] values, final MinMax pMinMaxObject, final int pResTitle, final int pResFrom, final int pResBetween, final int pResMinLabel, final int pResMaxLabel, final int pMinMax, final int pMaxMax, final int pStep, final DialogInterface.OnDismissListener pListener) {
		super(pContext);
		this.setOnDismissListener(pListener);
		this.resTitle = pResTitle;
		this.minMaxObject = pMinMaxObject;
		this.resFrom = pResFrom;
		this.resBetween = pResBetween;
		this.resMinLabel = pResMinLabel;
		this.resMaxLabel = pResMaxLabel;
		this.minMax = pMinMax;
		this.maxMax = pMaxMax;
		this.step = pStep;
		this.values = values;
	}

	public void build() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_minmax);
		((TextView) this.findViewById(R.id.dialog_minmax_text_title)).setText(this.resTitle);
		this.minSeekBar = (SeekBar) this.findViewById(R.id.dialog_minmax_seekbar_min);
		this.maxSeekBar = (SeekBar) this.findViewById(R.id.dialog_minmax_seekbar_max);
        // Both bars span every index of values, so with values {0, 10, 20, 50} each bar runs from
        // 0 to 3.
        minSeekBar.setMax(this.values.length - 1);
        maxSeekBar.setMax(this.values.length - 1);
        this.minSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            	MinMaxDialog.this.handleSlide();
            }
            public void onStartTrackingTouch(SeekBar seekBar) {}
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        this.maxSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            	MinMaxDialog.this.handleSlide();
            }
            public void onStartTrackingTouch(SeekBar seekBar) {}
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    	this.findViewById(R.id.dialog_minmax_btn_ok).setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			MinMaxDialog.this.handleOk();
			}
		});
    	FontProvider.getInstance(this.getContext()).applyFont(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
        // A stored bound is mapped back to its index in values; without a stored min, the bar is
        // placed at the index of 0.
        if (this.minMaxObject.getMin() != null) {
	        this.minSeekBar.setProgress(this.valueToProgress(this.minMaxObject.getMin()));
        } else {
	        this.minSeekBar.setProgress(this.valueToProgress(0));
        }
        if (this.minMaxObject.getMax() != null) {
	        this.maxSeekBar.setProgress(this.valueToProgress(this.minMaxObject.getMax()));
        } else {
        	// With no max stored, the max bar goes to its end, which handleSlide reads as no upper
        	// bound.
        	this.maxSeekBar.setProgress(this.maxSeekBar.getMax());
        }
        // Setting progress can run handleSlide through the listeners, and the resulting minValue
        // and maxValue are written back into the MinMax object straight away.
        this.minMaxObject.setMin(this.minValue);
        this.minMaxObject.setMax(this.maxValue);
        ((TextView) this.findViewById(R.id.dialog_minmax_text_min_label)).setText(this.resMinLabel);
        ((TextView) this.findViewById(R.id.dialog_minmax_text_max_label)).setText(this.resMaxLabel);
	}
    
    /**
     * The progress must lie between 0 and values.length - 1.
     */
    protected int progressToValue(int progress) {
    	return this.values[progress];
    }

    /**
     * Arrays.binarySearch returns the value's index only when the value is present in the sorted
     * array.
     */
    protected int valueToProgress(int value) {
    	return Arrays.binarySearch(this.values, value);
    }

	private void refreshUI() {
		((TextView) this.findViewById(R.id.dialog_minmax_text)).setText(PoiItemUtils.getStringOfMinMax(getContext(), this.minValue, this.maxValue, this.resFrom, this.resBetween));
	}
    
    void handleOk() {
    	this.minMaxObject.setMin(this.minValue);
    	this.minMaxObject.setMax(this.maxValue);
    	this.dismiss();
    }

	/**
	 * Handles both bars, so moving either one recomputes both bounds.
	 */
	void handleSlide() {
		// A seekbar at its lower or upper end means "no bound"
    	if (this.minSeekBar.getProgress() == 0) {
    		this.minValue = null;
    	} else {
    		this.minValue = this.progressToValue(this.minSeekBar.getProgress());
    	}
    	if (this.maxSeekBar.getProgress() == this.maxSeekBar.getMax()) {
    		this.maxValue = null;
    	} else {
    		this.maxValue = this.progressToValue(this.maxSeekBar.getProgress());
    	}
		// OK is disabled only when both bounds are set and min exceeds max. For example, min 20
		// with max 10 disables it, while min 20 with no max enables it.
		this.findViewById(R.id.dialog_minmax_btn_ok).setEnabled(this.minValue == null || this.maxValue == null || this.minValue <= this.maxValue);
		this.refreshUI();
	}
	
}
