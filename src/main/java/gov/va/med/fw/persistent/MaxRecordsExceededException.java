package gov.va.med.fw.persistent;

/**
 * A search found more records than it may return.
 */
public class MaxRecordsExceededException extends DAOException {

	/**
	 * Kept fixed so instances serialized earlier still deserialize after this class changes.
	 */
	private static final long serialVersionUID = -6001186920811442931L;

	public MaxRecordsExceededException(String message) {
		super(message);
	}
}
