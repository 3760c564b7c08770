/*
 * Maps ht.COMPLETED_REPORT without the REPORT_DATA column, so lists of produced reports can be
 * read without pulling file bytes into memory. It shares the table with CompletedReport, so both
 * classes see the same rows and ids.
 */
package gov.va.med.ccht.model.report;

import gov.va.med.fw.model.AbstractEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A produced report without its file: who it is for, what it is, and until when it is kept.
 */
@Entity
@Table(schema = "ht", name = "COMPLETED_REPORT")
public class SimpleCompletedReport extends AbstractEntity {

	private static final long serialVersionUID = -7207962402998305117L;

	private Long id;
	private String userName;
	private ReportSetup reportSetup;
	private String reportType;
	private Date completedDate;
	private Date expirationDate;

	/**
	 * Uses the same identity generation as CompletedReport, so saving either class inserts into
	 * the one table and gets the next database id.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "USER_NAME")
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * The same embedded mapping as CompletedReport, read from the same two foreign key columns.
	 */
	@Embedded
	public ReportSetup getReportSetup() {
		return reportSetup;
	}

	public void setReportSetup(ReportSetup reportSetup) {
		this.reportSetup = reportSetup;
	}

	/**
	 * Free text kept apart from the file format in reportSetup. CompletedReportFieldType names it
	 * as a field that searches filter on.
	 */
	@Column(name = "REPORT_TYPE")
	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	@Column(name = "COMPLETED_DATE")
	public Date getCompletedDate() {
		return completedDate;
	}

	public void setCompletedDate(Date completedDate) {
		this.completedDate = completedDate;
	}

	/**
	 * Stored as given. Nothing here compares it with the current time or removes expired rows.
	 */
	@Column(name = "EXPIRATION_DATE")
	public Date getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}
}
