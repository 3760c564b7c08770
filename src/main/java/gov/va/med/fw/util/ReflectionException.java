package gov.va.med.fw.util;

/**
 * A method found by reflection could not be called.
 */
public class ReflectionException extends Exception {

	private static final long serialVersionUID = 1929395496374926413L;

	/**
	 * Wraps the access failure so callers handle one checked type.
	 */
	public ReflectionException(String message, Throwable cause) {
		super(message, cause);
	}
}
