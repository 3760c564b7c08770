package gov.va.med.ccht.service.report;

import gov.va.med.ccht.model.terminology.StandardReport;

import java.util.List;

/**
 * A search of a user's reports (null: everyone's), of some standard reports (empty: all), returning
 * at most maxAllowedRecords.
 */
public class ReportFilterSearchQueryInfo {

	private String userName;
	/**
	 * If never set, this is null, not an empty list.
	 */
	private List<StandardReport> standardReports;
	/**
	 * If never set, this is 0.
	 */
	private int maxAllowedRecords;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public List<StandardReport> getStandardReports() {
		return standardReports;
	}

	public void setStandardReports(List<StandardReport> standardReports) {
		this.standardReports = standardReports;
	}

	public int getMaxAllowedRecords() {
		return maxAllowedRecords;
	}

	public void setMaxAllowedRecords(int maxAllowedRecords) {
		this.maxAllowedRecords = maxAllowedRecords;
	}
}
