/*
 * Keeps three registries keyed by integer code, mapping codes to activity classes, memory classes
 * and task classes, and builds tasks from their registered classes by reflection. Callers register
 * classes through the register methods and later look them up, usually through the shared instance
 * returned by getInstance. Looking up an unknown code returns null, while buildTask falls back to
 * a task that only logs an error.
 */
package com.pelvenor.utils.poiitems.utils;

import android.content.Context;
import android.util.Log;

import com.pelvenor.utils.async.AbstractTask;
import com.pelvenor.utils.async.ProgressDialogLoadingHandler;
import com.pelvenor.utils.memory.AbstractMemory;
import com.pelvenor.utils.poiitems.activity.abstracts.IPoiItemActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class ApplicationProvider {

	private static final String TAG = ApplicationProvider.class.getCanonicalName();

	private static ApplicationProvider instance;

	private final Map<Integer, Class<? extends IPoiItemActivity>> activities;

	private final Map<Integer, Class<? extends AbstractMemory<?>>> memories;

	private final Map<Integer, Class<? extends AbstractTask>> requests;

	/**
	 * Creates the shared instance on first use; synchronized so that concurrent first calls build
	 * only one. The constructor is public, so an instance made with new has its own separate
	 * registries.
	 */
	public synchronized static ApplicationProvider getInstance() {
		if (instance == null) {
			instance = new ApplicationProvider();
		}

		return instance;
	}

	public ApplicationProvider() {
		this.activities = new HashMap<Integer, Class<? extends IPoiItemActivity>>();
		this.memories = new HashMap<Integer, Class<? extends AbstractMemory<?>>>();
		this.requests = new HashMap<Integer, Class<? extends AbstractTask>>();
	}

	/**
	 * Needs a public constructor whose parameter types are exactly Context followed by the runtime
	 * classes of pParams; for example, (ctx, 5, "a") needs (Context, Integer, String), and one
	 * declared with int or a supertype is not found. An unknown code, or any caught reflection
	 * failure, gives EmptyTask. A null entry in pParams throws NullPointerException out of the
	 * method.
	 */
	public AbstractTask buildTask(int pTaskId, Context pContext, Object... pParams) {
		if (requests.containsKey(pTaskId)) {
			try {
				Class<?>[] lClasses = new Class<?>[pParams.length + 1];

				lClasses[0] = Context.class;

				for (int lIndex = 1; lIndex < lClasses.length; lIndex++) {
					lClasses[lIndex] = pParams[lIndex - 1].getClass();
				}

				Constructor<? extends AbstractTask> lConst = requests.get(pTaskId).getConstructor(lClasses);
				// The Context goes first so the arguments line up with lClasses[0].
				Object[] lNewParams = new Object[pParams.length + 1];
				lNewParams[0] = pContext;
				for (int lIndex = 1; lIndex < lClasses.length; lIndex++) {
					lNewParams[lIndex] = pParams[lIndex - 1];
				}

				return lConst.newInstance(lNewParams);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}

		return new EmptyTask(pContext);
	}

	/**
	 * Unchecked cast: the caller chooses C, and a wrong choice only fails where the class is used.
	 * An unregistered code gives null.
	 */
	public <C extends IPoiItemActivity> Class<C> getActivity(int pActivityCode) {
		return (Class<C>) activities.get(pActivityCode);
	}

	public <M extends AbstractMemory<?>> Class<M> getMemory(int pMemoryCode) {
		return (Class<M>) memories.get(pMemoryCode);
	}

	/**
	 * Registering a code that is already present replaces the earlier class; the same holds for
	 * the other register methods.
	 */
	public void registerActivity(int pActivityCode, Class<? extends IPoiItemActivity> pActivityClass) {
		activities.put(pActivityCode, pActivityClass);
	}

	public void registerMemory(int pMemoryCode, Class<? extends AbstractMemory<?>> pMemoryClass) {
		memories.put(pMemoryCode, pMemoryClass);
	}

	public void registerTask(int pTaskCode, Class<? extends AbstractTask> pTaskClass) {
		requests.put(pTaskCode, pTaskClass);
	}

	/**
	 * Fallback from buildTask: its request does nothing and returns 0, and its result step only
	 * logs that the task is missing.
	 */
	private class EmptyTask extends AbstractTask {

		public EmptyTask(Context pContext) {
			super(pContext, new ProgressDialogLoadingHandler());
		}

		@Override
		protected int executeRequest() throws Exception {
			return 0;
		}

		@Override
		protected void handleResult() {
			Log.e(TAG, "Request missing");
		}

	}

}
