package com.pelvenor.utils.edittext;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Runs an action once the typing has paused: each change puts off the action by the delay.
 */
public class WaitingTextWatcher implements TextWatcher {

	private final Handler handler = new Handler();
	private final Runnable runnable;
	private final long delay;

	/**
	 * @param pRunnable Action, run on the thread that built the watcher
	 * @param pDelay Pause to wait for, in milliseconds
	 */
	public WaitingTextWatcher(Runnable pRunnable, long pDelay) {
		runnable = pRunnable;
		delay = pDelay;
	}

	@Override
	public void afterTextChanged(Editable pText) {
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, delay);
	}

	@Override
	public void beforeTextChanged(CharSequence pText, int pStart, int pCount, int pAfter) {
	}

	@Override
	public void onTextChanged(CharSequence pText, int pStart, int pBefore, int pCount) {
	}
}
