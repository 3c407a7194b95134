package com.pelvenor.utils.cache;

/**
 * Base of the data caches. It holds no member: none is used.
 *
 * @param <D> Cached data.
 */
public abstract class AbstractCache<D> {
}
