package gov.va.med.fw.report.data;

import gov.va.med.fw.report.ReportConfiguration;
import gov.va.med.fw.report.ReportException;

import java.util.List;

/**
 * Reads the rows of a report.
 */
public interface ReportDataDAO {

	/**
	 * Returns all rows at once as a list, which ReportDataIterator walks in order.
	 */
	List<?> getReportData(ReportConfiguration configuration) throws ReportException;
}
