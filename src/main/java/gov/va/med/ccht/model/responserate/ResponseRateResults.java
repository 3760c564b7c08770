package gov.va.med.ccht.model.responserate;

import java.io.Serializable;

/**
 * The outcome of a response rate report.
 */
public class ResponseRateResults implements Serializable {

	/**
	 * Kept fixed so that instances serialized earlier still read after changes.
	 */
	private static final long serialVersionUID = -5318730567408941640L;
}
