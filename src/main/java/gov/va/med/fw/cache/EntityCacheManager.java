package gov.va.med.fw.cache;

import gov.va.med.fw.model.AbstractEntity;
import gov.va.med.fw.model.EntityKey;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.Validate;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Keeps one map per transaction name in the strategy, keyed by that name and mapping each
 * entity key to its entity.
 */
public class EntityCacheManager extends AbstractCacheManager {
    private static final long serialVersionUID = 1633957061242960133L;

    public EntityCacheManager() {
        super();
    }

    public void storeItem(final AbstractEntity entity, final Object key) {
        Validate.notNull(entity, "An entity must not be null");
        Validate.notNull(key, "A key must not be null");

        // check that we're caching within a transaction scope unless flag
        // for out-of-transaction caching is true
        if (TransactionSynchronizationManager.isActualTransactionActive()
                || shouldCacheOutsideTransaction()) {
            // With no active transaction this is reached only when out-of-transaction caching is
            // on, and each call then picks a fresh random name, so every such store starts a new
            // map.
            String name = getCacheName();
            if (name != null) {
                if (containsItem(name)) {
                    final Map cache = (Map) this.getItem(name);
                    cache.put(key, entity);
                }
                else {
                    // The lock covers only creating and registering a new map, which another
                    // thread may have registered meanwhile; the maps take concurrent puts.
                    synchronized (this) {
                        final Map cache = containsItem(name) ? (Map) this.getItem(name) : new ConcurrentHashMap();
                        cache.put(key, entity);
                        this.cacheItem(name, cache);
                    }
                }
            }
        }
        else {
            if (logger.isDebugEnabled()) {
                logger.debug("Not caching entity with key [" + key + "] since outside of "
                        + "Transaction scope");
            }
        }
    }

    /**
     * Returns null for a null key, when nothing is cached under the current transaction name, or
     * when the stored value is not an AbstractEntity.
     */
    public AbstractEntity getItem(final EntityKey key) {
        AbstractEntity entity = null;
        if (key != null) {
            // Outside a transaction this is the random name set by the last storeItem on this
            // thread, so only that store's map is visible.
            final String name = TransactionSynchronizationManager.getCurrentTransactionName();
            if (this.containsItem(name)) {
                final Map cache = (Map) this.getItem(name);
                final Object value = cache.get(key);
                entity = (value instanceof AbstractEntity) ? (AbstractEntity) value : null;
            }
        }
        return entity;
    }

    protected String getCacheName() {
        String name = TransactionSynchronizationManager.getCurrentTransactionName();
        if (!TransactionSynchronizationManager.isActualTransactionActive()) {
            final SecureRandom random = new SecureRandom();
            name = String.valueOf(random.nextDouble());
            TransactionSynchronizationManager.setCurrentTransactionName(name);
        }

        return name;
    }
}
