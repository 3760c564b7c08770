package gov.va.med.ccht.service.report;

/**
 * A search of completed reports, also of those whose report type starts with reportType (null: any).
 */
public class CompletedReportsSearchQueryInfo extends ReportFilterSearchQueryInfo {

	/**
	 * The only filter the subclass adds; user, reports and limit come from
	 * ReportFilterSearchQueryInfo.
	 */
	private String reportType;

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}
}
