package gov.va.med.ccht.util;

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
	 * @throws IllegalArgumentException when the input does not fit the type (unchecked: callers
	 *         such as ProcessStatisticsMailer neither catch nor declare it)
	 */
	public static String validateStringInput(String input, ESAPIValidationType type) {
		try {
			// type.name() is the context ESAPI puts in its messages. The final true lets null
			// through as null instead of failing.
			return ESAPI.validator().getValidInput(type.name(), input, type.getPattern(), type.getMaxLength(), true);
		} catch (ValidationException e) {
			throw new IllegalArgumentException("Invalid input for " + type + ": " + e.getMessage(), e);
		} catch (IntrusionException e) {
			throw new IllegalArgumentException("Invalid input for " + type + ": " + e.getMessage(), e);
		}
	}
}
