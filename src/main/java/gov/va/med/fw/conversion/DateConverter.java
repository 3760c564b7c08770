package gov.va.med.fw.conversion;

import java.util.Date;

import org.apache.commons.beanutils.converters.DateTimeConverter;

/**
 * Converts the yyyyMMddHHmmss text that ProcessStatistics exports back to a date.
 */
public class DateConverter extends DateTimeConverter {

	public DateConverter(Object defaultValue) {
		super(defaultValue);
		// The text must be exactly 14 digits, from year to second. Other text fails to convert or
		// yields the default value.
		setPattern("yyyyMMddHHmmss");
	}

	@Override
	protected Class<?> getDefaultType() {
		// The type produced when no target type is given.
		return Date.class;
	}
}
