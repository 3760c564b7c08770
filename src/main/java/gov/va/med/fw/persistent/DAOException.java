package gov.va.med.fw.persistent;

/**
 * A failure in a data access object.
 */
public class DAOException extends Exception {

	private static final long serialVersionUID = 1645298365740281245L;

	/**
	 * Checked, so every caller of a DAO method must catch or declare it.
	 */
	public DAOException(String message) {
		super(message);
	}

	/**
	 * Keeps the underlying failure as the cause.
	 */
	public DAOException(String message, Throwable cause) {
		super(message, cause);
	}
}
