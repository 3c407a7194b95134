package com.pelvenor.utils.async;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.pelvenor.utils.utils.Utils;

/**
 * A request run off the main thread through an AsyncTask on AsyncTask.THREAD_POOL_EXECUTOR, so
 * that tasks never wait for each other. executeRequest runs on a worker thread; handleResult, the
 * loading display and the launch of the next task (createNextTask) run on the main thread once
 * executeRequest has returned. When executeRequest throws, its message is shown to the user,
 * handleResult is not called and no next task is launched.
 */
public abstract class AbstractTask {

	protected final Context context;

	private final AbstractLoadingHandler loadingHandler;

	private Worker worker;

	/**
	 * The task launched after this one, kept so that cancelTask also stops it.
	 */
	private AbstractTask nextTask;

	public AbstractTask(Context pContext, AbstractLoadingHandler pLoadingHandler) {
		this.context = pContext;
		this.loadingHandler = pLoadingHandler;
	}

	/**
	 * Must be called on the main thread.
	 */
	public void launch() {
		if (displayLoading()) {
			loadingHandler.showLoading(context);
		}

		worker = new Worker();
		worker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Neither handleResult nor the next task run after this call. A running executeRequest is
	 * interrupted, and the loading display is hidden at once.
	 */
	public void cancelTask() {
		if (worker != null) {
			worker.cancel(true);
		}

		if (nextTask != null) {
			nextTask.cancelTask();
		}

		if (displayLoading()) {
			loadingHandler.hideLoading();
		}
	}

	public AbstractLoadingHandler getLoadingHandler() {
		return loadingHandler;
	}

	/**
	 * Called on the main thread once this task has finished without error. Null by default.
	 */
	protected AbstractTask createNextTask() {
		return null;
	}

	/**
	 * Opens a screen instead of running the task; null opens nothing. Outside an activity (the
	 * application starts some tasks) a new task is needed.
	 */
	protected void openActivity(Class<? extends Activity> pActivityClass) {
		if (pActivityClass != null) {
			Intent lIntent = new Intent(context, pActivityClass);

			if (!(context instanceof Activity)) {
				lIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}

			context.startActivity(lIntent);
		}
	}

	protected boolean displayLoading() {
		return true;
	}

	/**
	 * Runs on a worker thread. The returned value is not used by this class.
	 */
	protected abstract int executeRequest() throws Exception;

	/**
	 * Runs on the main thread after executeRequest has returned.
	 */
	protected abstract void handleResult();

	/**
	 * Replaces the loading message with the given string resource. Meant to be called from
	 * executeRequest; the change is made on the main thread.
	 */
	protected void publishProgress(int pResId) {
		worker.publish(pResId);
	}

	private class Worker extends AsyncTask<Void, Integer, Integer> {

		private Exception error;

		@Override
		protected Integer doInBackground(Void... pParams) {
			try {
				return executeRequest();
			} catch (Exception pE) {
				pE.printStackTrace();
				error = pE;
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... pValues) {
			if (displayLoading()) {
				loadingHandler.updateLoading(context, pValues[0]);
			}
		}

		@Override
		protected void onPostExecute(Integer pResult) {
			if (displayLoading()) {
				loadingHandler.hideLoading();
			}

			if (error != null) {
				Utils.notifyErrorUser(context, error.getMessage(), null);
			} else {
				handleResult();

				nextTask = createNextTask();

				if (nextTask != null) {
					nextTask.launch();
				}
			}
		}

		private void publish(int pResId) {
			publishProgress(pResId);
		}

	}

}
