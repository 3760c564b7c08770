package gov.va.med.fw.util;

/**
 * Handles an exception of one kind, returning what the caller should see.
 */
public interface ExceptionHandler {

	/**
	 * Returns rather than throws; the caller decides whether to throw the result.
	 */
	Throwable handleException(Exception exception, String message, Object context);
}
