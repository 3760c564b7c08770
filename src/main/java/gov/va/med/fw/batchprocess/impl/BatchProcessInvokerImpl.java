/*
 * Looks up a job's configured name and group, then runs the job's service method through
 * BatchProcessService while recording the run. The order is a start record first, then a
 * completion record with status and statistics, then the notification mail. The finishing steps
 * sit in a finally block, so they happen whether the job succeeds or throws.
 */
package gov.va.med.fw.batchprocess.impl;

import gov.va.med.ccht.jobs.CchtJob;
import gov.va.med.ccht.persistent.JobDAO;
import gov.va.med.ccht.service.scheduleJob.ScheduleJobService;
import gov.va.med.fw.batchprocess.BatchProcessDetail;
import gov.va.med.fw.batchprocess.BatchProcessInvoker;
import gov.va.med.fw.batchprocess.BatchProcessService;
import gov.va.med.fw.batchprocess.ProcessStatistics;
import gov.va.med.fw.model.batchprocess.JobConfig;
import gov.va.med.fw.model.batchprocess.JobResult;
import gov.va.med.fw.model.batchprocess.JobStatus;
import gov.va.med.fw.scheduling.ScheduledProcessInvocationContext;

import java.net.InetAddress;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Named as StatelessScheduledService looks it up. A run is recorded under the job's name as its
 * user, and the job's distribution list is mailed afterwards, as for a run from the screen.
 */
@Service("BatchProcessInvoker")
public class BatchProcessInvokerImpl implements BatchProcessInvoker {

	@Autowired
	private BatchProcessService batchProcessService;

	@Autowired
	private JobDAO jobDao;

	@Autowired
	private ScheduleJobService scheduleJobService;

	@Override
	public BatchProcessDetail getBatchProcessDetail(String jobName) {
		List<JobConfig> configs = jobDao.findJobConfigs(jobName);
		// When several configurations share the name, only the first is used; the name and group
		// come from that stored configuration.
		if (configs.isEmpty()) {
			return null;
		}
		BatchProcessDetail detail = new BatchProcessDetail();
		detail.setJobName(configs.get(0).getName());
		detail.setGroupName(configs.get(0).getGroup());
		return detail;
	}

	/**
	 * A service method that returns a number gives the count of records it processed.
	 */
	@Override
	public void invokeBatchProcessWithEvent(BatchProcessDetail detail, ScheduledProcessInvocationContext context)
			throws Exception {
		ProcessStatistics stats = new ProcessStatistics();
		stats.setProcessingStartDate(new Date());
		stats.setExecutedOnServer(InetAddress.getLocalHost().getHostName());
		stats.setProcessName(detail.getJobName());

		CchtJob job = new CchtJob();
		JobResult result = job.saveJobStartingInDatabase(jobDao, detail.getGroupName(), detail.getJobName(),
				detail.getJobName());
		// Starts as ERROR and becomes COMPLETE only after executeJob returns, so a thrown
		// exception is recorded as an error and still propagates to the caller.
		JobStatus status = JobStatus.ERROR;
		try {
			Object records = batchProcessService.executeJob(context);
			// A return of 250 sets both the total and successful counts to 250; null or any
			// non-number leaves them unset.
			if (records instanceof Number) {
				stats.setNumberOfTotalRecords(((Number) records).intValue());
				stats.setNumberOfSuccessfulRecords(((Number) records).intValue());
			}
			status = JobStatus.COMPLETE;
		} finally {
			stats.setProcessingEndDate(new Date());
			result.setStatistics(stats.toString());
			job.saveJobCompletedInDatabase(jobDao, result, status);
			JobConfig config = batchProcessService.getJobConfig(detail.getJobName(), detail.getGroupName());
			// Mail goes out after failures too; with no configuration a null list is passed.
			scheduleJobService.sendExecuteNotificationMail(config == null ? null : config.getEmailDistributionList());
		}
	}
}
