/*
 * Forwards lookup, removal, storage and containment checks to a CacheStrategy, so subclasses can
 * build typed cache operations on one shared store. The strategy comes from the bean qualified
 * "ehCacheStrategy" or from the setter. afterPropertiesSet rejects a null strategy. A flag, off by
 * default, lets subclasses cache outside a transaction.
 */
package gov.va.med.fw.cache;

import gov.va.med.fw.service.AbstractComponent;

import org.apache.commons.lang.Validate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public abstract class AbstractCacheManager extends AbstractComponent implements CacheManager {
    private static final long serialVersionUID = -1370346746640850300L;
    @Autowired
    @Qualifier("ehCacheStrategy")
    private CacheStrategy cacheStrategy;

    /**
     * Defaults to false, so EntityCacheManager skips storing when no actual transaction is active.
     */
    private boolean shouldCacheOutsideTransaction = false;


    /*
     * (non-Javadoc)
     *
     * @see gov.va.med.fw.cache.CacheManager#getItem(java.lang.Object)
     */
    @Override
	public Object getItem(final Object key) {
        return cacheStrategy.getItem(key);
    }

    /*
     * (non-Javadoc)
     *
     * @see gov.va.med.fw.cache.CacheManager#removeItem(java.lang.Object)
     */
    @Override
	public synchronized Object removeItem(final Object key) {
        // Locks the same monitor EntityCacheManager holds while registering a new map, so a
        // removal cannot interleave with that registration.
        return cacheStrategy.removeItem(key);
    }

    /*
     * (non-Javadoc)
     *
     * @see gov.va.med.fw.cache.CacheManager#cacheItem(java.lang.Object, java.lang.Object)
     */
    @Override
	public void cacheItem(final Object key, final Object value) {
        cacheStrategy.cacheItem(key, value);
    }

    /*
     * (non-Javadoc)
     *
     * @see gov.va.med.fw.cache.CacheManager#containsItem(java.lang.Object)
     */
    @Override
	public boolean containsItem(final Object key) {
        return cacheStrategy.containsItem(key);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
     */
    @Override
	public void afterPropertiesSet() {
        // Throws IllegalArgumentException naming the concrete subclass when no strategy was
        // supplied, so the delegating methods never dereference null.
        Validate.notNull(cacheStrategy, "The cacheStrategy is null for "
            + this.getClass().getName());
    }

    /**
     * @return the cacheStrategy
     */
    public CacheStrategy getCacheStrategy() {
        return cacheStrategy;
    }

    /**
     * @param cacheStrategy the cacheStrategy to set
     */
    public void setCacheStrategy(final CacheStrategy cacheStrategy) {
        this.cacheStrategy = cacheStrategy;
    }

    /**
     * Allows subclasses to override whether outer transaction is required
     */
    public void setShouldCacheOutsideTransaction(final boolean shouldCacheOutsideTransaction) {
        this.shouldCacheOutsideTransaction = shouldCacheOutsideTransaction;
    }

    protected boolean shouldCacheOutsideTransaction() {
        return shouldCacheOutsideTransaction;
    }
}
