package com.pelvenor.utils.memory;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one memory per memory class, created (and its stored data read) on first request.
 */
public class MemoryProvider {

	private static MemoryProvider instance;

	private final Map<Class<?>, AbstractMemory<?>> memories = new HashMap<Class<?>, AbstractMemory<?>>();

	public static synchronized MemoryProvider getInstance() {
		if (instance == null) {
			instance = new MemoryProvider();
		}

		return instance;
	}

	/**
	 * The memory class needs a public no-argument constructor.
	 */
	public synchronized <M extends AbstractMemory<?>> M getService(Context pContext, Class<M> pClass) {
		AbstractMemory<?> lMemory = memories.get(pClass);

		if (lMemory == null) {
			try {
				lMemory = pClass.newInstance();
			} catch (InstantiationException pE) {
				throw new IllegalStateException(pE);
			} catch (IllegalAccessException pE) {
				throw new IllegalStateException(pE);
			}

			lMemory.load(pContext);
			memories.put(pClass, lMemory);
		}

		return pClass.cast(lMemory);
	}

}
