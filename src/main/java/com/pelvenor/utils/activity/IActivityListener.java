package com.pelvenor.utils.activity;

import android.app.Activity;

/**
 * Listener of the life cycle of an {@link IActivity}: it is told when the activity pauses,
 * resumes and is destroyed.
 */
public interface IActivityListener {

	/**
	 * The activity has just been paused.
	 * @param pActivity Activity.
	 */
	void handlePause(Activity pActivity);

	/**
	 * The activity has just been resumed.
	 * @param pActivity Activity.
	 */
	void handleResume(Activity pActivity);

	/**
	 * The activity has just been destroyed.
	 * @param pActivity Activity.
	 */
	void handleDestroy(Activity pActivity);
}
