package gov.va.med.fw.report.data;

import gov.va.med.fw.report.ReportConfiguration;

/**
 * Names the report a configuration asks for.
 */
public interface ReportNameResolver {

	/**
	 * AbstractReportDataService's resolver returns the configuration's report name unchanged.
	 */
	String getReportName(ReportConfiguration configuration);
}
