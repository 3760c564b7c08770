/*
 * Checks within Spring transactions that TransactionTimestampManager keeps one timestamp for the
 * length of a transaction. The first transaction sets a timestamp and gets the same object back.
 * The second finds the cache empty and gets a different timestamp. Outside any transaction,
 * setting and then reading also give different objects.
 */
package gov.va.med.fw.service.transaction;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import gov.va.med.ccht.WebTestBase;

import java.sql.Timestamp;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class TransactionTimestampManagerTest extends WebTestBase {

	@Autowired
	private TransactionTimestampManager manager;
	@Autowired
	private PlatformTransactionManager transactionManager;

	@Test
	public void aTransactionKeepsItsTimestampUntilItEnds() {
		TransactionTemplate tx = new TransactionTemplate(transactionManager);
		// The first transaction returns its timestamp so that the second can compare against it.
		Timestamp kept = tx.execute(status -> {
			Timestamp ts = manager.intializeTransactionTimestamp(false);
			assertNotNull(ts);
			assertSame(ts, manager.getTransactionTimestamp());
			return ts;
		});
		tx.execute(status -> {
			// The cache is empty at the start of the next transaction, so the first transaction's
			// timestamp was cleared when it ended.
			assertFalse(manager.getTimestampCacheManager().hasTimestamp());
			assertNotSame(kept, manager.getTransactionTimestamp());
			return null;
		});
		// Outside a transaction the initialised timestamp is not kept, so reading it back gives a
		// different object.
		assertNotSame(manager.intializeTransactionTimestamp(false), manager.getTransactionTimestamp());
	}
}
