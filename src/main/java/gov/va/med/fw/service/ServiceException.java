/*
 * Checked exception for business services, built from a message alone or from a message with a
 * cause.
 */
package gov.va.med.fw.service;

/**
 * A failure in a business service.
 */
public class ServiceException extends Exception {

	private static final long serialVersionUID = -6102417032212381523L;

	public ServiceException(String message) {
		super(message);
	}

	public ServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
