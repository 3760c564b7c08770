/*
 * Declared by both CopyService methods when a copy fails; it carries a message and, through the
 * second constructor, the cause.
 */
package gov.va.med.fw.conversion;

import gov.va.med.fw.service.ServiceException;

/**
 * A failure to copy an object.
 */
public class CopyServiceException extends ServiceException {

	private static final long serialVersionUID = -3125460183127357404L;

	public CopyServiceException(String message) {
		super(message);
	}

	public CopyServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
