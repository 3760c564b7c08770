package gov.va.med.fw.report.jasperreport.data;

import gov.va.med.fw.report.ReportConfiguration;
import gov.va.med.fw.report.ReportException;
import gov.va.med.fw.report.data.ReportDataIterator;

import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * The rows of a report as a Jasper data source reads them: next() moves to the next row and
 * getFieldValue reads a field of it, the property the report's metadata maps the field to, or the
 * property of the field's own name.
 */
public class JasperReportDataSource {

	private final ReportDataIterator rows;
	private final Map metaData;
	/**
	 * Null until next() first returns true; reading a field before that throws ReportException.
	 */
	private Object row;

	public JasperReportDataSource(ReportDataIterator rows, Map metaData, ReportConfiguration configuration) {
		this.rows = rows;
		this.metaData = metaData;
	}

	public boolean next() {
		if (!rows.hasNext()) {
			// Once the rows run out, row still holds the last row read.
			return false;
		}
		row = rows.next();
		return true;
	}

	public Object getFieldValue(String field) throws ReportException {
		// Fields absent from the metadata read the property of their own name, so "lastName" reads
		// getLastName().
		Object property = metaData != null && metaData.containsKey(field) ? metaData.get(field) : field;
		try {
			// Any failure reading the property, including a null row, becomes a ReportException
			// naming the field.
			return PropertyUtils.getProperty(row, String.valueOf(property));
		} catch (Exception e) {
			throw new ReportException("Cannot read field " + field, e);
		}
	}
}
