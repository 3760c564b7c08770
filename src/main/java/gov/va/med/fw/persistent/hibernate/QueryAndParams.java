package gov.va.med.fw.persistent.hibernate;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A native SQL query and the values of its named parameters (a List value stands for an IN list).
 */
public class QueryAndParams {

	private final StringBuilder query = new StringBuilder();
	/**
	 * Insertion-ordered; adding a name again replaces its value but keeps its first position.
	 */
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();

	public QueryAndParams() {
	}

	public QueryAndParams(String query) {
		this.query.append(query);
	}

	/**
	 * Appends as given, with no separator, so each fragment carries its own spacing.
	 */
	public void append(String sql) {
		query.append(sql);
	}

	public void addParam(String name, Object value) {
		params.put(name, value);
	}
}
