/*
 * Declares save, find and delete operations for batch job configurations and results. Lookups go
 * by numeric id, job name, status or finished state, and two boolean checks test whether any
 * record with a name exists.
 */
package gov.va.med.ccht.persistent;

import gov.va.med.fw.model.batchprocess.JobConfig;
import gov.va.med.fw.model.batchprocess.JobResult;

import java.util.List;

/**
 * Data Access Object interface providing access to the job model.
 *
 */
public interface JobDAO {

	public void saveJobResult(JobResult jobResult);
	public JobResult findJobResult(long jobResultId);
	public void deleteJobResult(JobResult jobResult);
	public void saveJobConfig(JobConfig jobConfig);
	public JobConfig findJobConfig(long jobConfigId);
	public List<JobConfig> findJobConfigs(String jobName);
	/**
	 * Overload that looks up configurations by subject and database user name instead of by job
	 * name.
	 */
	public List<JobConfig> findJobConfigs(String subject, String dbUserName);
	public void deleteJobConfig(JobConfig jobConfig);
	public List<JobResult> findJobResultsByName(String jobName);
	public List<JobResult> findJobResultsByStatus(String status);
	public List<JobResult> findFinishedJobResults(String jobName);
	public List<JobResult> findFinishedJobResults(String jobName, String dbUserName);

	public boolean existsJobResultWithName(String jobName);
	public boolean existsJobConfigWithName(String jobName);
}
