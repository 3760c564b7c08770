package gov.va.med.ccht.model.responserate;

import java.io.Serializable;

/**
 * The criteria of a response rate report.
 */
public class ResponseRateParameters implements Serializable {

	/**
	 * Kept fixed so that instances serialized earlier still read after changes.
	 */
	private static final long serialVersionUID = 1990233165254930549L;
}
