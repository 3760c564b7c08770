/*
 * Gives the user administration page its lookups from TerminologyCache. Inactivation reasons come
 * back as the cache's list. The other lookups are copied into LinkedHashMaps keyed by code, in the
 * order the cache returns the terms. byCode keeps whole terms for lookup; namesByCode keeps only
 * names, for choice lists.
 */
package gov.va.med.ccht.controller;

import gov.va.med.ccht.model.terminology.InactiveReason;
import gov.va.med.ccht.model.terminology.RegistrationDeniedReason;
import gov.va.med.ccht.model.terminology.RegistrationReason;
import gov.va.med.ccht.model.terminology.RegistrationStatus;
import gov.va.med.ccht.model.terminology.UserGroup;
import gov.va.med.ccht.service.common.TerminologyCache;
import gov.va.med.ccht.service.common.TerminologyException;
import gov.va.med.fw.model.lookup.Lookup;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The user administration page's lookups from the terminology cache, keyed by code in code order.
 */
@Component
public class TerminologyCacheController {

	@Autowired
	private TerminologyCache terminologyCache;

	/**
	 * The list is returned as the cache gives it, with no copying or reordering.
	 */
	public List<InactiveReason> getInactivationReasons() throws TerminologyException {
		return terminologyCache.getTerms(InactiveReason.class);
	}

	/**
	 * The map lets a posted code be turned back into its RegistrationDeniedReason term.
	 */
	public Map<String, RegistrationDeniedReason> getRegistrationDeniedLookUpMap() throws TerminologyException {
		return byCode(terminologyCache.getTerms(RegistrationDeniedReason.class));
	}

	/**
	 * Same code-keyed map, built for registration statuses.
	 */
	public Map<String, RegistrationStatus> getRegistrationStatusLookUpMap() throws TerminologyException {
		return byCode(terminologyCache.getTerms(RegistrationStatus.class));
	}

	/**
	 * Registration reasons, code to name.
	 */
	public Map<String, String> getJobDescriptions() throws TerminologyException {
		return namesByCode(terminologyCache.getTerms(RegistrationReason.class));
	}

	/**
	 * User groups, code to name.
	 */
	public Map<String, String> getUserGroups() throws TerminologyException {
		return namesByCode(terminologyCache.getTerms(UserGroup.class));
	}

	/**
	 * Terms are put in list order. If a code repeats, the later term replaces the earlier one but
	 * keeps the first position; for example, codes A, B, A give two entries, A first, holding the
	 * second A.
	 */
	private static <T extends Lookup> Map<String, T> byCode(List<T> terms) {
		Map<String, T> map = new LinkedHashMap<String, T>();
		for (T term : terms) {
			map.put(term.getCode(), term);
		}
		return map;
	}

	/**
	 * The same rule as byCode, except each code maps to a name instead of the whole term.
	 */
	private static Map<String, String> namesByCode(List<? extends Lookup> terms) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (Lookup term : terms) {
			map.put(term.getCode(), term.getName());
		}
		return map;
	}
}
