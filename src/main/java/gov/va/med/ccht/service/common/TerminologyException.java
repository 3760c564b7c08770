package gov.va.med.ccht.service.common;

/**
 * A lookup type or term that cannot be found or read.
 */
public class TerminologyException extends Exception {

	/**
	 * Keep this value unchanged so that serialized instances still deserialize.
	 */
	private static final long serialVersionUID = 4913300911812622185L;

	public TerminologyException(String message, Throwable cause) {
		super(message, cause);
	}
}
