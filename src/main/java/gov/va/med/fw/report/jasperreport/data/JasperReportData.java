package gov.va.med.fw.report.jasperreport.data;

import gov.va.med.fw.report.data.ReportData;

/**
 * Report data for a Jasper report: its data source.
 */
public class JasperReportData implements ReportData {

	/**
	 * One pass over the rows: once read, they cannot be rewound.
	 */
	private final JasperReportDataSource dataSource;

	public JasperReportData(JasperReportDataSource dataSource) {
		this.dataSource = dataSource;
	}

	public JasperReportDataSource getDataSource() {
		return dataSource;
	}
}
