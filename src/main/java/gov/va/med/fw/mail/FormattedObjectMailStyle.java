package gov.va.med.fw.mail;

import org.apache.commons.lang.SystemUtils;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Renders an object for a mail body: one "field=value" per line, without the class name.
 */
public class FormattedObjectMailStyle extends ToStringStyle {

	private static final long serialVersionUID = 5166420779734346286L;

	public FormattedObjectMailStyle() {
		setUseClassName(false);
		setUseIdentityHashCode(false);
		setContentStart("");
		// The rendering ends with a line break.
		setContentEnd(SystemUtils.LINE_SEPARATOR);
		setFieldSeparator(SystemUtils.LINE_SEPARATOR);
		// Together with the empty content start, this puts every field on its own line, the first
		// one included.
		setFieldSeparatorAtStart(true);
	}
}
