package gov.va.med.ccht.service.common;

import gov.va.med.fw.service.ServiceException;

import java.util.List;

/**
 * Reads the stored lookup terms.
 */
public interface TerminologyService {

	/**
	 * The term of the given lookup type with the given code, or null.
	 */
	<T> T getByCode(Class<T> type, String code) throws ServiceException;

	/**
	 * The active terms of the given lookup type, ordered by code.
	 */
	<T> List<T> findAllActive(Class<T> type) throws ServiceException;
}
