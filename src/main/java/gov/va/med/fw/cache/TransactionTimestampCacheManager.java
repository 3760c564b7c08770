/*
 * Keeps one transaction timestamp in the inherited strategy under a single fixed key, so each
 * store replaces the last value.
 */
package gov.va.med.fw.cache;

import java.sql.Timestamp;

import org.springframework.stereotype.Component;

@Component
public class TransactionTimestampCacheManager extends AbstractCacheManager {
    private static final long serialVersionUID = -6836854633959773154L;
    /**
     * The class-name prefix keeps this key apart from other entries in the shared strategy.
     */
    private static final String TRANSACTION_TIMESTAMP =
           TransactionTimestampCacheManager.class.getName() + ".ts";

    public void storeTransactionTimestamp(final Timestamp ts) {
        cacheItem(TRANSACTION_TIMESTAMP, ts);
    }

    public Timestamp getTransactionTimestamp() {
        return (Timestamp) getItem(TRANSACTION_TIMESTAMP);
    }
    
    public boolean hasTimestamp() {
    	return containsItem(TRANSACTION_TIMESTAMP);
    }
    
    public Timestamp removeTimestamp() {
        return (Timestamp)removeItem(TRANSACTION_TIMESTAMP);
    }
}
