package gov.va.med.fw.conversion;

import org.apache.commons.beanutils.Converter;

/**
 * Converts yyyyMMddHHmmss text to dates, giving the default value for text it cannot read.
 */
public class DateConverter implements Converter {

	private final org.apache.commons.beanutils.converters.DateConverter converter;

	public DateConverter(Object defaultValue) {
		converter = new org.apache.commons.beanutils.converters.DateConverter(defaultValue);
		converter.setPattern("yyyyMMddHHmmss");
	}

	@Override
	public <T> T convert(Class<T> type, Object value) {
		return converter.convert(type, value);
	}
}
