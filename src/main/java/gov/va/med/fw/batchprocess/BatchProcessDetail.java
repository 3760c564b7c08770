/*
 * Holds the name and group that identify a batch job's configuration, carried from lookup to
 * invocation.
 */
package gov.va.med.fw.batchprocess;

/**
 * The job a batch process runs as.
 */
public class BatchProcessDetail {

	private String jobName;
	private String groupName;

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
}
