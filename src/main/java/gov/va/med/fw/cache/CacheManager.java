/*
 * Stores, fetches, removes and tests for items by key.
 */
package gov.va.med.fw.cache;

/**
 * Caches items by key.
 */
public interface CacheManager {

	Object getItem(Object key);

	Object removeItem(Object key);

	void cacheItem(Object key, Object value);

	boolean containsItem(Object key);
}
