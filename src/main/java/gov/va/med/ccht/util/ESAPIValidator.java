package gov.va.med.ccht.util;

import gov.va.med.fw.service.ServiceException;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.errors.IntrusionException;
import org.owasp.esapi.errors.ValidationException;

/**
 * Checks input against the OWASP ESAPI validator: the input is canonicalized and must match the
 * type's pattern and length.
 */
public final class ESAPIValidator {

	private ESAPIValidator() {
	}

	/**
	 * The canonical form of the input, or null for null input.
	 * 
	 * @throws ServiceException when the input does not fit the type
	 */
	public static String validateStringInput(String input, ESAPIValidationType type) throws ServiceException {
		try {
			return ESAPI.validator().getValidInput(type.name(), input, type.getPattern(), type.getMaxLength(), true);
		} catch (ValidationException e) {
			throw new ServiceException("Invalid input for " + type + ": " + e.getMessage(), e);
		} catch (IntrusionException e) {
			throw new ServiceException("Invalid input for " + type + ": " + e.getMessage(), e);
		}
	}
}
