package gov.va.med.fw.cache;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Keeps the items of the current transaction, dropped when it completes; outside a transaction
 * nothing is kept.
 */
@Component("ehCacheStrategy")
public class TransactionScopedCacheStrategy implements CacheStrategy {

	@Override
	public Object getItem(Object key) {
		// Reads never bind a map, so a lookup before any cacheItem leaves the transaction
		// untouched.
		Items items = items(false);
		return items == null ? null : items.map.get(key);
	}

	@Override
	public Object removeItem(Object key) {
		Items items = items(false);
		return items == null ? null : items.map.remove(key);
	}

	@Override
	public void cacheItem(Object key, Object value) {
		Items items = items(true);
		// Outside a transaction the value is dropped without notice.
		if (items != null) {
			items.map.put(key, value);
		}
	}

	@Override
	public boolean containsItem(Object key) {
		Items items = items(false);
		return items != null && items.map.containsKey(key);
	}

	/**
	 * The current transaction's items, bound on first use if create is set; null outside a
	 * transaction.
	 */
	private Items items(boolean create) {
		// Without active synchronization nothing would unbind the map at completion, so nothing is
		// kept.
		if (!TransactionSynchronizationManager.isSynchronizationActive()) {
			return null;
		}
		// The map is keyed by this strategy instance, so two strategy beans keep separate maps.
		Items items = (Items) TransactionSynchronizationManager.getResource(this);
		if (items == null && create) {
			items = new Items();
			TransactionSynchronizationManager.bindResource(this, items);
			// Registering makes the map follow suspend, resume and completion. Without it the map
			// would stay bound to the thread after the transaction ends.
			TransactionSynchronizationManager.registerSynchronization(items);
		}
		return items;
	}

	/**
	 * One transaction's items, unbound while it is suspended and when it completes.
	 */
	private class Items extends TransactionSynchronizationAdapter {
		private final Map<Object, Object> map = new HashMap<Object, Object>();

		@Override
		public void suspend() {
			// An inner transaction does not see the items of the suspended one and binds its own
			// map on first cacheItem.
			TransactionSynchronizationManager.unbindResource(TransactionScopedCacheStrategy.this);
		}

		@Override
		public void resume() {
			TransactionSynchronizationManager.bindResource(TransactionScopedCacheStrategy.this, this);
		}

		@Override
		public void afterCompletion(int status) {
			// Does not fail if the map has already been unbound.
			TransactionSynchronizationManager.unbindResourceIfPossible(TransactionScopedCacheStrategy.this);
		}
	}
}
