package gov.va.med.fw.mail;

import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Renders an object for a mail body: one "name: value" line per field.
 */
public class FormattedObjectMailStyle extends ToStringStyle {

	private static final long serialVersionUID = 8129716151446311932L;

	public FormattedObjectMailStyle() {
		setUseClassName(false);
		setUseIdentityHashCode(false);
		setContentStart("");
		setContentEnd("");
		setFieldNameValueSeparator(": ");
		setFieldSeparator("\n");
	}
}
