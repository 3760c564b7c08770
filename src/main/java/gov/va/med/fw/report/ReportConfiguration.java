package gov.va.med.fw.report;

import java.io.Serializable;

/**
 * What a report run asks for: the report, by name.
 */
public class ReportConfiguration implements Serializable {

	private static final long serialVersionUID = -2204906468339011327L;

	/**
	 * Set once at construction; null is accepted and passed on to the name resolver.
	 */
	private final String reportName;

	public ReportConfiguration(String reportName) {
		this.reportName = reportName;
	}

	public String getReportName() {
		return reportName;
	}
}
