package gov.va.med.ccht.jobs;

import gov.va.med.ccht.persistent.JobDAO;
import gov.va.med.fw.model.batchprocess.JobResult;
import gov.va.med.fw.model.batchprocess.JobStatus;

import java.util.Date;

/**
 * Records a run of a CCHT batch job as a JobResult: started, then completed with its status.
 */
public class CchtJob {

	/**
	 * Saved before the job does its work, so a run that never completes stays recorded as STARTED.
	 */
	public JobResult saveJobStartingInDatabase(JobDAO jobDao, String group, String jobName, String user) {
		JobResult result = new JobResult();
		result.setJobGroup(group);
		result.setJobName(jobName);
		result.setDbUserName(user);
		result.setStatus(JobStatus.STARTED.name());
		result.setStartDate(new Date());
		jobDao.saveJobResult(result);
		return result;
	}

	/**
	 * Saves the same JobResult again with the end time, and the status as the enum's name.
	 */
	public void saveJobCompletedInDatabase(JobDAO jobDao, JobResult result, JobStatus status) {
		result.setStatus(status.name());
		result.setEndDate(new Date());
		jobDao.saveJobResult(result);
	}
}
