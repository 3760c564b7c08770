/*
 * Carries one scheduled job's details between the scheduler and the scheduled-jobs screen as a
 * plain form bean. Its compareTo sorts jobs by job name.
 */
package gov.va.med.ccht.ui.model;

import gov.va.med.fw.ui.model.Form;

import java.util.Date;

/**
 * A scheduled job as the scheduled-jobs screen lists it (id: the job name), in job name order.
 */
public class BatchProcessDetailForm extends Form implements Comparable<BatchProcessDetailForm> {

	/**
	 * The job name identifies the job on the screen and is the only key compareTo uses, so two
	 * jobs with the same name in different groups compare as equal.
	 */
	private String jobName;
	private String groupName;
	private String jobDescription;
	private String triggerName;
	private String triggerGroup;
	private String jobScheduleDescription;
	private String status;
	private String jobSchedule;
	/**
	 * The distribution list is held as one string; the form does no splitting or checking of
	 * addresses.
	 */
	private String emailDistributionList;
	/**
	 * The Date is stored and returned as the same object, not a copy, so a caller that changes it
	 * changes the form.
	 */
	private Date nextFireTime;
	private ReportScheduleForm reportSchedule;

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getJobDescription() {
		return jobDescription;
	}

	public void setJobDescription(String jobDescription) {
		this.jobDescription = jobDescription;
	}

	public String getTriggerName() {
		return triggerName;
	}

	public void setTriggerName(String triggerName) {
		this.triggerName = triggerName;
	}

	public String getTriggerGroup() {
		return triggerGroup;
	}

	public void setTriggerGroup(String triggerGroup) {
		this.triggerGroup = triggerGroup;
	}

	public String getJobScheduleDescription() {
		return jobScheduleDescription;
	}

	public void setJobScheduleDescription(String jobScheduleDescription) {
		this.jobScheduleDescription = jobScheduleDescription;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getJobSchedule() {
		return jobSchedule;
	}

	public void setJobSchedule(String jobSchedule) {
		this.jobSchedule = jobSchedule;
	}

	public String getEmailDistributionList() {
		return emailDistributionList;
	}

	public void setEmailDistributionList(String emailDistributionList) {
		this.emailDistributionList = emailDistributionList;
	}

	public Date getNextFireTime() {
		return nextFireTime;
	}

	public void setNextFireTime(Date nextFireTime) {
		this.nextFireTime = nextFireTime;
	}

	public ReportScheduleForm getReportSchedule() {
		return reportSchedule;
	}

	public void setReportSchedule(ReportScheduleForm reportSchedule) {
		this.reportSchedule = reportSchedule;
	}

	@Override
	public int compareTo(BatchProcessDetailForm other) {
		// Ordering uses String.compareTo, which is case-sensitive, so "Zeta" sorts before "alpha".
		// Both forms need a non-null job name.
		return jobName.compareTo(other.getJobName());
	}
}
