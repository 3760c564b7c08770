/*
 * Maps one row of ht.JOB_RESULT, with an identity-generated key, holding a run's job name and
 * group, status text, statistics text, start and end dates and database user name.
 */
package gov.va.med.fw.model.batchprocess;

import gov.va.med.fw.model.AbstractEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One run of a batch job: when, by whom (a user, or the job itself when scheduled), its JobStatus
 * name and its statistics.
 */
@Entity
@Table(schema = "ht", name = "JOB_RESULT")
public class JobResult extends AbstractEntity {

	private static final long serialVersionUID = -1719496407339417346L;

	private Long id;
	/**
	 * Name and group are stored as plain strings, with no mapped link to JobConfig.
	 */
	private String jobName;
	private String jobGroup;
	/**
	 * Plain text rather than an enum column. BatchProcessServiceImpl.getJobResults matches it
	 * against a BatchStatus name, so a row saved with "STARTED" is found by BatchStatus.STARTED.
	 */
	private String status;
	private String statistics;
	private Date startDate;
	private Date endDate;
	private String dbUserName;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "JOB_NAME")
	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	@Column(name = "JOB_GROUP")
	public String getJobGroup() {
		return jobGroup;
	}

	public void setJobGroup(String jobGroup) {
		this.jobGroup = jobGroup;
	}

	@Column(name = "STATUS")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Column(name = "STATISTICS")
	public String getStatistics() {
		return statistics;
	}

	public void setStatistics(String statistics) {
		this.statistics = statistics;
	}

	@Column(name = "START_DATE")
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	@Column(name = "END_DATE")
	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	@Column(name = "DB_USER_NAME")
	public String getDbUserName() {
		return dbUserName;
	}

	public void setDbUserName(String dbUserName) {
		this.dbUserName = dbUserName;
	}
}
