package gov.va.med.fw.batchprocess;

import gov.va.med.fw.model.batchprocess.JobConfig;
import gov.va.med.fw.model.batchprocess.JobResult;
import gov.va.med.fw.scheduling.ScheduledProcessInvocationContext;

import java.util.List;

import org.springframework.batch.core.BatchStatus;

/**
 * The configurations and results of the batch jobs, and the running of a job's service method.
 */
public interface BatchProcessService {

	/**
	 * The configuration of the job with this name and group, or null.
	 */
	JobConfig getJobConfig(String name, String group);

	void saveJobConfig(JobConfig jobConfig);

	/**
	 * This returns the results of the runs that are in the given Spring Batch status.
	 */
	List<JobResult> getJobResults(BatchStatus status);

	/**
	 * Calls the context's method on the context's service bean and returns what it returns.
	 */
	Object executeJob(ScheduledProcessInvocationContext context) throws Exception;
}
