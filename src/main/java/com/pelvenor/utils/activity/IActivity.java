package com.pelvenor.utils.activity;

/**
 * Activity that tells its {@link IActivityListener}s about its life cycle.
 */
public interface IActivity {

	/**
	 * Add a life cycle listener.
	 * @param pListener Listener.
	 */
	void addListener(IActivityListener pListener);

	/**
	 * Remove a life cycle listener.
	 * @param pListener Listener.
	 */
	void removeListener(IActivityListener pListener);
}
