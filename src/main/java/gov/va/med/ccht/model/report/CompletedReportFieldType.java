package gov.va.med.ccht.model.report;

/**
 * The fields of completed reports that searches filter on.
 */
public enum CompletedReportFieldType {
	/**
	 * Constant names follow the CompletedReport fields standardReport and reportType.
	 */
	STANDARD_REPORT, REPORT_TYPE
}
