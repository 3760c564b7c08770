package gov.va.med.fw.service.transaction;

import gov.va.med.ccht.persistent.TimestampDAO;
import gov.va.med.fw.cache.TransactionTimestampCacheManager;
import gov.va.med.fw.service.AbstractComponent;

import java.sql.Timestamp;
import java.util.Date;

import org.apache.commons.lang.Validate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Manager component used to set up a timestamp for use during a transaction. This guarantees that a particular
 * Timestamp is established once and for all every time the user needs to generate a timestamp.
 */
@Component
public class TransactionTimestampManager extends AbstractComponent
{
    @Autowired
    private TransactionTimestampCacheManager timestampCacheManager;

    @Autowired
    private TimestampDAO timestampDAO;

    /**
     * A new timestamp is always created and returned. Without forceOverride an existing cached one
     * is not removed first, so whether it gets replaced depends on storeTransactionTimestamp.
     */
    public Timestamp intializeTransactionTimestamp(boolean forceOverride)
    {

        //check to see if there is already an associated timestamp and remove it when overriding is forced.
        if (timestampCacheManager.hasTimestamp() && forceOverride)
        {
            timestampCacheManager.removeTimestamp();
        }

        Timestamp ts = createNewTransactionTimestamp();
        timestampCacheManager.storeTransactionTimestamp(ts);
        return ts;
    }

    public Timestamp getTransactionTimestamp()
    {
        //Try and get the timestamp tied to the transaction.
        Timestamp ts = timestampCacheManager.getTransactionTimestamp();

        //If there isn't one, then start fresh.
        if (ts == null)
        {
            logger.debug("There is no Timestamp tied to the current (if any) Transaction. Creating new one");
            // This fresh timestamp is not cached, so repeated calls with no initialized
            // transaction timestamp can each return a different value.
            ts = createNewTransactionTimestamp();
        }
        return ts;
    }

    private Timestamp createNewTransactionTimestamp()
    {
        Timestamp ts = null;
        if (timestampDAO != null)
        {
            // When a DAO is present the database clock is used. afterPropertiesSet rejects a null
            // DAO, so the JVM clock branch runs only if that check was never executed.
            return timestampDAO.getCurrentTimestampFromDatabase();
        }
        else
        {
            ts = new Timestamp(System.currentTimeMillis());
            if (logger.isDebugEnabled()){
            logger
                .debug("###Initialized ts (from JVM) at JVM time [" + new Date() + "]: using jvm ts [" + ts + "]");
            }
        }
        return ts;
    }

    public TransactionTimestampCacheManager getTimestampCacheManager()
    {
        return timestampCacheManager;
    }

    public void setTimestampCacheManager(TransactionTimestampCacheManager timestampCacheManager)
    {
        this.timestampCacheManager = timestampCacheManager;
    }

        @Override
        public void afterPropertiesSet() {
            // This replaces the inherited bean-name check. Both collaborators must be injected
            // before the first timestamp is requested.
            Validate.notNull(timestampCacheManager);
            Validate.notNull(timestampDAO);
        }

}
