package com.pelvenor.utils.services;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one REST service per service class, created on first request, so that each service
 * keeps its own result cache for the whole process.
 */
public class ServiceProvider {

	private static ServiceProvider instance;

	private final Map<Class<?>, AbstractRESTService<?, ?>> services = new HashMap<Class<?>, AbstractRESTService<?, ?>>();

	public static synchronized ServiceProvider getInstance() {
		if (instance == null) {
			instance = new ServiceProvider();
		}

		return instance;
	}

	/**
	 * The service class needs a public no-argument constructor.
	 */
	public synchronized <S extends AbstractRESTService<?, ?>> S getService(Context pContext, Class<S> pClass) {
		AbstractRESTService<?, ?> lService = services.get(pClass);

		if (lService == null) {
			try {
				lService = pClass.newInstance();
			} catch (InstantiationException pE) {
				throw new IllegalStateException(pE);
			} catch (IllegalAccessException pE) {
				throw new IllegalStateException(pE);
			}

			services.put(pClass, lService);
		}

		return pClass.cast(lService);
	}

}
