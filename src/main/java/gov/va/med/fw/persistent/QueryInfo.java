package gov.va.med.fw.persistent;

import java.io.Serializable;

/**
 * The description of a query that is run in increments.
 */
public class QueryInfo implements Serializable {

	/**
	 * Fixed so serialized query descriptions stay readable when fields are added.
	 */
	private static final long serialVersionUID = 4871536101745226352L;
}
