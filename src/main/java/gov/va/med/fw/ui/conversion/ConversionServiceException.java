package gov.va.med.fw.ui.conversion;

/**
 * A failure while converting between an entity and its form.
 */
public class ConversionServiceException extends Exception {

	private static final long serialVersionUID = -2590410398262733049L;

	/**
	 * For conversion failures found directly, with no underlying exception to wrap.
	 */
	public ConversionServiceException(String message) {
		super(message);
	}

	public ConversionServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
