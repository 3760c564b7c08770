package gov.va.med.ccht.service.common;

import gov.va.med.fw.model.lookup.Lookup;
import gov.va.med.fw.service.ServiceException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Keeps the active terms of each lookup type after their first read; lookup tables are reference
 * data that do not change while the application runs.
 */
@Component
public class TerminologyCache {

	/**
	 * Only lookup types read through this cache go into the map; entries are never removed, so a
	 * changed lookup table shows only after a restart.
	 */
	@Autowired
	private TerminologyService terminologyService;

	private final Map<Class<?>, List<?>> terms = new ConcurrentHashMap<Class<?>, List<?>>();

	/**
	 * The active terms of the lookup class with this name.
	 */
	@SuppressWarnings("unchecked")
	public List<? extends Lookup> getTerms(String className) throws TerminologyException {
		// Class.forName loads and initializes the named class; a name that cannot be loaded
		// becomes a TerminologyException.
		try {
			return (List<? extends Lookup>) getTerms(Class.forName(className));
		} catch (ClassNotFoundException e) {
			throw new TerminologyException("Unknown lookup type " + className, e);
		}
	}

	/**
	 * The active terms of the lookup class.
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> getTerms(Class<T> type) throws TerminologyException {
		// Two threads that miss at once both read the terms, and the last put stays. A failed read
		// stores nothing, so the next call tries again.
		List<?> cached = terms.get(type);
		if (cached == null) {
			try {
				cached = terminologyService.findAllActive(type);
			} catch (ServiceException e) {
				throw new TerminologyException("Cannot read the terms of " + type.getName(), e);
			}
			terms.put(type, cached);
		}
		return (List<T>) cached;
	}
}
