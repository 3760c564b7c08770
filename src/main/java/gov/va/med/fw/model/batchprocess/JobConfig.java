/*
 * Maps one row of ht.JOB_CONFIG, with an identity-generated key, holding a job's name and group,
 * schedule settings, mail settings and linked permissions. BatchProcessServiceImpl.getJobConfig
 * queries by name and then matches the group, so the name and group pair picks out the config it
 * returns. saveJobConfig stores the changes made through these setters.
 */
package gov.va.med.fw.model.batchprocess;

import gov.va.med.fw.model.AbstractEntity;
import gov.va.med.fw.security.Permission;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

/**
 * The stored settings of a batch job: its schedule, who is mailed after a run, and the permissions
 * that let a user see it (none: everyone).
 */
@Entity
@Table(schema = "ht", name = "JOB_CONFIG")
public class JobConfig extends AbstractEntity {

	private static final long serialVersionUID = 4405427412868950143L;

	/**
	 * Null until the config is first saved, when the database identity column assigns it.
	 */
	private Long id;
	private String name;
	/**
	 * Compared with equals in getJobConfig, so it must match the caller's group exactly, case
	 * included.
	 */
	private String group;
	private String jobSchedule;
	private String jobScheduleDescription;
	private String jobScheduleText;
	private String emailDistributionList;
	private String subject;
	private String dbUserName;
	/**
	 * Starts empty rather than null, so permissions can be added to a new config without first
	 * setting a set.
	 */
	private Set<Permission> permissions = new HashSet<Permission>();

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
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "JOB_GROUP")
	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	/** A cron expression that replaces the one the job is declared with. */
	@Column(name = "JOB_SCHEDULE")
	public String getJobSchedule() {
		return jobSchedule;
	}

	public void setJobSchedule(String jobSchedule) {
		this.jobSchedule = jobSchedule;
	}

	@Column(name = "JOB_SCHEDULE_DESCRIPTION")
	public String getJobScheduleDescription() {
		return jobScheduleDescription;
	}

	public void setJobScheduleDescription(String jobScheduleDescription) {
		this.jobScheduleDescription = jobScheduleDescription;
	}

	/** The schedule as ScheduleConversionService reads it. */
	@Column(name = "JOB_SCHEDULE_TEXT")
	public String getJobScheduleText() {
		return jobScheduleText;
	}

	public void setJobScheduleText(String jobScheduleText) {
		this.jobScheduleText = jobScheduleText;
	}

	/** Mail addresses separated by commas or semicolons. */
	@Column(name = "EMAIL_DISTRIBUTION_LIST")
	public String getEmailDistributionList() {
		return emailDistributionList;
	}

	public void setEmailDistributionList(String emailDistributionList) {
		this.emailDistributionList = emailDistributionList;
	}

	@Column(name = "SUBJECT")
	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	@Column(name = "DB_USER_NAME")
	public String getDbUserName() {
		return dbUserName;
	}

	public void setDbUserName(String dbUserName) {
		this.dbUserName = dbUserName;
	}

	/**
	 * Eager fetching loads the permissions together with the config, so the set is filled even
	 * after the session that read it is closed. Many-to-many lets one permission serve many
	 * configs through the join table.
	 */
	@ManyToMany(fetch = FetchType.EAGER)
	@JoinTable(schema = "ht", name = "JOB_CONFIG_PERMISSION", joinColumns = @JoinColumn(name = "JOB_CONFIG_ID"), inverseJoinColumns = @JoinColumn(name = "PERMISSION_ID"))
	public Set<Permission> getPermissions() {
		return permissions;
	}

	/**
	 * Replaces the whole set; when the config is saved, the join table rows follow the new set.
	 */
	public void setPermissions(Set<Permission> permissions) {
		this.permissions = permissions;
	}
}
