/*
 * Maps a row of ht.SCHEDULED_REPORT: the user it is for and an embedded ReportSetup naming the
 * report and file format. No schedule or run time is mapped here; it records only what to produce
 * and for whom.
 */
package gov.va.med.ccht.model.report;

import gov.va.med.fw.model.AbstractEntity;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A report a user has asked to be produced on a schedule.
 */
@Entity
@Table(schema = "ht", name = "SCHEDULED_REPORT")
public class ScheduledReport extends AbstractEntity {

	private static final long serialVersionUID = 2202779405590473393L;

	private Long id;
	private String userName;
	private ReportSetup reportSetup;

	/**
	 * Assigned by the database on insert, so it is null until the row is saved.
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
	 * The report and format columns live in SCHEDULED_REPORT itself. A setup with both references
	 * null reads back as null.
	 */
	@Embedded
	public ReportSetup getReportSetup() {
		return reportSetup;
	}

	public void setReportSetup(ReportSetup reportSetup) {
		this.reportSetup = reportSetup;
	}
}
