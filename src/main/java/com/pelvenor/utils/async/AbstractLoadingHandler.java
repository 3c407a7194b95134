package com.pelvenor.utils.async;

import android.content.Context;

/**
 * What a task shows while it runs. AbstractTask calls these methods on the main thread: show when
 * the task is launched, update when the task publishes a new message, hide when it ends or is
 * cancelled.
 */
public abstract class AbstractLoadingHandler {

	public abstract void showLoading(Context pContext);

	public abstract void updateLoading(Context pContext, int pMessageId);

	public abstract void hideLoading();

}
