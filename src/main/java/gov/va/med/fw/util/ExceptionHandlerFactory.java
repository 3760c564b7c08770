package gov.va.med.fw.util;

/**
 * Finds the handler for an exception class name.
 */
public interface ExceptionHandlerFactory {

	/**
	 * Keyed by the class name as a string, not by the Class itself.
	 */
	ExceptionHandler getExceptionHandler(String exceptionClassName);
}
