package gov.va.med.ccht.controller;

import com.ibm.icu.util.Calendar;

import gov.va.med.ccht.jobs.CchtJob;
import gov.va.med.ccht.jobs.JobScheduler;
import gov.va.med.ccht.model.Schedule;
import gov.va.med.ccht.model.terminology.RunFrequency;
import gov.va.med.ccht.persistent.JobDAO;
import gov.va.med.ccht.persistent.QuartzDAO;
import gov.va.med.ccht.service.report.StandardReportService;
import gov.va.med.ccht.service.scheduleJob.ScheduleJobService;
import gov.va.med.ccht.ui.model.BatchProcessDetailForm;
import gov.va.med.ccht.ui.model.ReportScheduleForm;
import gov.va.med.fw.batchprocess.ProcessStatistics;
import gov.va.med.fw.model.batchprocess.JobConfig;
import gov.va.med.fw.model.batchprocess.JobResult;
import gov.va.med.fw.model.batchprocess.JobStatus;
import gov.va.med.fw.scheduling.TriggerStatus;
import gov.va.med.fw.security.Permission;
import gov.va.med.fw.security.UserPrincipal;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.quartz.CronExpression;
import org.quartz.CronScheduleBuilder;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.quartz.impl.matchers.GroupMatcher;
import org.springframework.batch.core.BatchStatus;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Controller used to display and edit scheduled jobs.
 * 
 */
@Controller
public class ManageScheduledJobsController extends CchtController implements ApplicationContextAware
{
	// ================= Constants ===================================
	private Logger logger = Logger.getLogger(this.getClass());

	public static final String JOB_NAME = "jobName";
	public static final String JOB_PARAMETERS = "jobParameters";
	public static final String USER_ID = "userId";
	public static final int MAX_USER_ID_LENGTH = 30;
	
	// ================= Fields =================================

	@Autowired
	private JobScheduler jobScheduler;

	@Autowired
	private ScheduleJobService scheduleJobService;
	
	@Autowired
	private JobDAO jobDao;

	@Autowired
	private QuartzDAO quartzDao;
	
	@Autowired
	private StandardReportService standardReportService;

	private ApplicationContext applicationContext;
	// ================= Logic ======================================

	/**
	 * Provides a list of all jobs and their type and status.
	 */
	@RequestMapping(value = "/scheduledJobs")
	@ResponseBody
	public Map<String, Object> getScheduledJobs() throws Exception 
	{
		UserPrincipal user = getCurrentUser();
		
		List<BatchProcessDetailForm> jobAndTriggerStatus = new ArrayList<BatchProcessDetailForm>();
		for (String groupName : jobScheduler.getScheduler().getJobGroupNames()) 
		{
			for (JobKey jobKey : jobScheduler.getScheduler().getJobKeys(GroupMatcher.jobGroupEquals(groupName))) 
			{
				JobDetail detail = jobScheduler.getScheduler().getJobDetail(jobKey);
				BatchProcessDetailForm form = new BatchProcessDetailForm();

				// The trigger is looked up by the name from JobScheduler.getTriggerName in group
				// "common.static.triggers". A job whose trigger is stored elsewhere is listed with
				// "Invalid schedule."
				TriggerKey triggerKey = new TriggerKey(JobScheduler.getTriggerName(jobKey.getName()), "common.static.triggers");
				form.setId(jobKey.getName());

				// Jobs without a config are visible by default.
				boolean canExecuteOrView = true;
				
				// Set other data about this job.
				form.setJobName(jobKey.getName());
				form.setGroupName(jobKey.getGroup());
				form.setJobDescription(detail.getDescription());
				form.setTriggerName(triggerKey.getName());
				form.setTriggerGroup(triggerKey.getGroup());
				if (jobScheduler.getScheduler().getTrigger(triggerKey) != null)
				{
					form.setJobScheduleDescription(jobScheduler.getScheduler().getTrigger(triggerKey).getDescription());
					form.setNextFireTime(jobScheduler.getScheduler().getTrigger(triggerKey).getNextFireTime());
					form.setStatus(this.getStatus(jobScheduler.getScheduler().getTriggerState(triggerKey)));
				}
				else
				{
					form.setJobScheduleDescription("Schedule no longer valid.");
					form.setStatus("Invalid schedule.");
				}
				
				JobConfig jobConfig = batchProcessService.getJobConfig(detail.getKey().getName(), detail.getKey().getGroup());
				
				// A job with no stored config keeps the trigger's description and stays visible to
				// every user.
				if (jobConfig != null)
				{
					// Only add the job schedule if we have it in the database.
					if (jobConfig.getJobSchedule() != null) 
					{
						form.setJobSchedule(jobConfig.getJobSchedule());
						// The stored description replaces the one taken from the trigger, but only
						// when a stored schedule exists.
						form.setJobScheduleDescription(jobConfig.getJobScheduleDescription());
						
						if (StringUtils.isNotEmpty(jobConfig.getJobScheduleText()))
						{
							Schedule schedule = scheduleConversionService.toSchedule(jobConfig.getJobScheduleText());
							ReportScheduleForm rsForm = new ReportScheduleForm();
							reportConversionService.convert(schedule, rsForm);
							form.setReportSchedule(rsForm);
						}
					}			
					
					form.setEmailDistributionList(jobConfig.getEmailDistributionList());
					
					// This job may have permissions that restrict the user from viewing it.
					canExecuteOrView = isAllowedToExecuteOrViewBatchJob(user, jobConfig.getPermissions());
				}

				if (canExecuteOrView)
				{
					jobAndTriggerStatus.add(form);
					
				}
			}
		}
		
		// The order comes from BatchProcessDetailForm's own compareTo.
		Collections.sort(jobAndTriggerStatus);
		
		Map<String, Object> results = new HashMap<String, Object>();
		results.put("jobs", jobAndTriggerStatus);
		return results;
	}

	/**
	 * Only NORMAL is mapped to the application's status text. Every other state is shown by its
	 * enum name, for example PAUSED or BLOCKED.
	 */
	private String getStatus(Trigger.TriggerState triggerState) {
		if (triggerState == Trigger.TriggerState.NORMAL)
		{
			return TriggerStatus.NORMAL_STATUS;
		}
		else {
			return triggerState.toString();
		}
	}

	
	/**
	 * Provides the list of currently started jobs.
	 */
	@RequestMapping(value = "/scheduledJobs/active")
	@ResponseBody
	public Map<String, Object> getActiveJobs() throws Exception 
	{
		Map<String, Object> results = new HashMap<String, Object>();
		List activeJobs = batchProcessService.getJobResults(BatchStatus.STARTED);
		results.put("jobs", activeJobs);
		return results;
	}
	
	
	/**
	 * A request to update a job's e-mail list and status.
	 * 
	 */
	@RequestMapping(value = "/scheduledJobs/configUpdate", method = RequestMethod.POST)
	@ResponseBody
	public boolean submitConfigUpdate(@RequestParam String jobName, @RequestParam String groupName, @RequestParam String emails,
			@RequestParam String jobStatus, @RequestParam String previousJobStatus) throws Exception
	{
		JobConfig jobConfig = batchProcessService.getJobConfig(jobName, groupName);
		// A missing config is created here and not rejected. A new config has no permissions, so
		// no visibility check is made for it.
		if (jobConfig == null) 
		{
			// If there is no job yet in config, then create it.
			jobConfig = new JobConfig();
			jobConfig.setName(jobName);
			jobConfig.setGroup(groupName);
		}
		else if (!isAllowedToExecuteOrViewBatchJob(getCurrentUser(), jobConfig.getPermissions()))
		{
			// The job is hidden from this user.
			return false;
		}
		
		jobConfig.setEmailDistributionList(emails);
		batchProcessService.saveJobConfig(jobConfig);
		
		// The scheduler is touched only when the status actually changed. The job name is matched
		// case-insensitively within the given group.
		if (StringUtils.isNotEmpty(jobStatus) && !jobStatus.equals(previousJobStatus))
		{
			if (TriggerStatus.NORMAL_STATUS.equals(jobStatus))
			{
				for (JobKey jobKey : jobScheduler.getScheduler().getJobKeys(GroupMatcher.jobGroupEquals(groupName))) 
				{
					if (jobKey.getName().equalsIgnoreCase(jobName))
					{
						jobScheduler.getScheduler().resumeJob(jobKey);
					}
				}
			}
			else if (TriggerStatus.PAUSED_STATUS.equals(jobStatus))
			{
				for (JobKey jobKey : jobScheduler.getScheduler().getJobKeys(GroupMatcher.jobGroupEquals(groupName))) 
				{
					if (jobKey.getName().equalsIgnoreCase(jobName))
					{
						jobScheduler.getScheduler().pauseJob(jobKey);
					}
				}
			}
			// The stored trigger status is written for any changed status, including values other
			// than normal or paused, which leave the scheduler itself untouched.
			quartzDao.updateTriggerStatus(jobStatus, groupName, jobName);
		}

		return true;
	}
	
	
	/**
	 *  A request to execute a job immediately with a job-specific request.
	 */	
	@RequestMapping(value = "/scheduledJobs/execute", method = RequestMethod.POST)
	@ResponseBody
	public boolean submitExecuteJob(@RequestParam String jobName) throws Exception 
	{
		// Visibility is checked against the config in group "ccht-batch" only. Only the two job
		// names below can be run on demand, and any other name returns false.
		if(isHidden(jobName))
		{
			return false;
		}
		else if("PurgeCompletedReports".equals(jobName))
		{	
			runPurgeCompletedReports(jobName);
		}
		else if("QIRVendorResponseDue".equals(jobName))
		{
			runQIRVendorResponseDue(jobName);
		}
		else
		{
			return false;
		}
		
		return true;
	}


	
	/**
	 * A request to change a job's schedule.
	 * 
	 */
	@RequestMapping(value = "/scheduledJobs/scheduleUpdate", method = RequestMethod.POST)
	@ResponseBody
	public boolean submitJobScheduleUpdate(@RequestParam String jobName, @RequestParam String cronExpression, 
			@RequestParam String cronDescription) throws Exception 
	{
		if (isHidden(jobName))
		{
			return false;
		}
		// Validate the cron expression before we save it.
		CronExpression expression = new CronExpression(cronExpression);
		
		// It is valid if it returns a new time stamp.
		Calendar cal = Calendar.getInstance();
		// The expression must have a fire time later than one minute from now, so an expression
		// with no future time returns false. Bad syntax never gets here because the CronExpression
		// constructor throws ParseException.
		cal.add(Calendar.MINUTE, 1);
		if (expression.getNextValidTimeAfter(cal.getTime()) != null) 
		{
			
			String triggerName = JobScheduler.getTriggerName(jobName);
			
			// Save the cron expression and description in the database.
			quartzDao.updateCronExpression(triggerName, "common.static.triggers", cronExpression);
			quartzDao.updateCronDescription(triggerName, "common.static.triggers", cronDescription);
			
			// Build a new trigger.
			Trigger newTrigger = TriggerBuilder.newTrigger()
        	    .withIdentity(triggerName, "common.static.triggers")
        	    .withDescription(cronDescription)
        	    .withSchedule(CronScheduleBuilder.cronSchedule(cronExpression))
        	    .build();
			
			TriggerKey triggerKey = new TriggerKey(triggerName, "common.static.triggers");
			if (jobScheduler.getScheduler().getTrigger(triggerKey) != null)
			{
				jobScheduler.getScheduler().rescheduleJob(triggerKey, newTrigger);
			}
			else
			{
				// There is no trigger for this job yet.
				JobKey jobKey = new JobKey(jobName, "ccht-batch");
				// The job is looked up in group "ccht-batch" only. A job in another group returns
				// false here.
				JobDetail jobDetail = jobScheduler.getScheduler().getJobDetail(jobKey);
				if (jobDetail == null)
				{
					// No such job.
					return false;
				}
				
				// To create a trigger, delete the job and schedule it again.
				jobScheduler.getScheduler().deleteJob(jobKey);
				// Quartz refuses to schedule a JobDetail whose key already exists, so the job is
				// deleted first and then stored again together with the new trigger.
				jobScheduler.getScheduler().scheduleJob(jobDetail, newTrigger);
			}
			return true;
		}
		else 
		{
			return false;
		}
	}
	
	
	/**
	 * A request to resume all triggers in the quartz scheduler.
	 */
	@RequestMapping(value = "/scheduledJobs/resumeAll", method = RequestMethod.POST)
	@ResponseBody
	public boolean submitResumeAll() throws SchedulerException 
	{
		// This resumes triggers in every group, and the stored status of every trigger is then set
		// to match.
		jobScheduler.getScheduler().resumeAll();
		
		// Need to keep our Quartz Triggers table updated also.
		quartzDao.updateAllTriggerStatus(TriggerStatus.NORMAL_STATUS);
		
		return true;
	}
	
	/**
	 * A request to pause all triggers in the quartz scheduler.
	 */
	@RequestMapping(value = "/scheduledJobs/pauseAll", method = RequestMethod.POST)
	@ResponseBody
	public boolean submitPauseAll() throws SchedulerException 
	{
		// This pauses triggers in every group, and the stored status of every trigger is then set
		// to match.
		jobScheduler.getScheduler().pauseAll();
		
		// Need to keep our Quartz Triggers table updated also.
		quartzDao.updateAllTriggerStatus(TriggerStatus.PAUSED_STATUS);
		
		return true;
	}
	
	
	/**
	 * Returns the job details for the main page.
	 */
	@RequestMapping(value = "/manageScheduledJobs.html", method = RequestMethod.GET)
	public String showManageScheduledJobs(Model model) throws Exception 
	{
		// Only these two statuses can be chosen on the page, matching the two branches handled in
		// submitConfigUpdate.
		model.addAttribute("allJobStatuses", Arrays.asList(TriggerStatus.NORMAL_STATUS, TriggerStatus.PAUSED_STATUS));
		model.addAttribute("allRunFrequencies", RunFrequency.getFrequencies());
		return "manageScheduledJobs";
	}

	/*
	 * Whether the permissions of this job of the batch group hide it from the current user.
	 */
	private boolean isHidden(String jobName) throws Exception
	{
		JobConfig jobConfig = batchProcessService.getJobConfig(jobName, "ccht-batch");
		// A job with no config in "ccht-batch" is never hidden.
		return jobConfig != null && !isAllowedToExecuteOrViewBatchJob(getCurrentUser(), jobConfig.getPermissions());
	}

	/*
	 * Checks whether the user has at least one of the job's permissions.
	 *
	 * This can be used in restricting who can see a job
	 * in the list of scheduled jobs.
	 *
	 * Returns: true if the user has one of the permissions, or the job has none.
	 */
	private boolean isAllowedToExecuteOrViewBatchJob(UserPrincipal user, Set<Permission> permissions)
	{
		// A null or empty permission set leaves the job visible to everyone. Otherwise one granted
		// permission is enough.
		if (permissions != null && permissions.size() > 0)
		{
			// There are permissions to check.
			for (Permission permission : permissions)
			{
				String code = permission.getName();
				if (user.isPermissionGranted(code))
				{
					// We have permission for this record.
					return true;
				}
			}

			// Permissions fail. The user does not have
			// permission to execute or view this job. If we fell 
			// through here then no permissions matched.
			return false;
		}
		else
		{
			// There are no restricting permissions for this job, so everyone can see it.
			return true;
		}
	}
		
	/**
	 * Provides the finished results of a job.
	 */
	@RequestMapping(value = "/scheduledJobs/jobHistory")
	@ResponseBody
	public Map<String, Object> getJobHistory(@RequestParam String jobName, @RequestParam String jobGroup) throws Exception 
	{
		Map<String, Object> results = new HashMap<String, Object>();
		results.put("history", jobDao.findFinishedJobResults(jobName));
		return results;
	}

	
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.applicationContext = applicationContext;
	}

	/**
	 *  Deletes all Completed Reports that expired
	 */
	private void runPurgeCompletedReports(String jobName) throws Exception
	{
		logger.info("Alerting of purge completed reports start.");
	
		ProcessStatistics stats = new ProcessStatistics();
		stats.setProcessingStartDate(Calendar.getInstance().getTime());
		stats.setExecutedOnServer(InetAddress.getLocalHost().getHostName());
		stats.setProcessName(jobName); 
		
		CchtJob job = new CchtJob();
		// The starting record is saved before any work. An exception thrown here or by
		// getLocalHost above escapes without a completion record or mail.
		JobResult result = job.saveJobStartingInDatabase(this.jobDao, "ccht-batch", jobName, this.getCurrentUser().getUsername());
	
		try
		{
			int successfulRecords = standardReportService.purgeCompletedReports();
			
			stats.setNumberOfTotalRecords(successfulRecords);
			stats.setNumberOfSuccessfulRecords(successfulRecords);
			// Total and successful counts are the same value, so the error count is always 0 on
			// this path.
			stats.setNumberOfErrorRecords(stats.getNumberOfTotalRecords() - stats.getNumberOfSuccessfulRecords());
			stats.setProcessingEndDate(Calendar.getInstance().getTime());
	
			result.setStatistics(stats.toString());
	
			job.saveJobCompletedInDatabase(this.jobDao, result, JobStatus.COMPLETE);
		}
		catch (Exception e)
		{
			logger.warn("Issue performing " + jobName);
			e.printStackTrace();
	
			// Exceptions are not rethrown. The run is recorded as COMPLETE_WITH_ERROR and the
			// caller still gets true.
			job.saveJobCompletedInDatabase(this.jobDao, result, JobStatus.COMPLETE_WITH_ERROR);
		}
		finally
		{
			JobConfig jobConfig = batchProcessService.getJobConfig(jobName, "ccht-batch");
			// Mail is sent after success and after failure alike. When no config exists, a null
			// list is passed.
			scheduleJobService.sendExecuteNotificationMail(jobConfig == null ? null : jobConfig.getEmailDistributionList());
		}
	}
	
	/**
	 * Sends QIR vendor response due notifications.
	 */
	private void runQIRVendorResponseDue(String jobName) throws Exception 
	{
		logger.info("Alerting of QIR vendor responses due start.");

		// Assemble the job results for this execution.
		ProcessStatistics stats = new ProcessStatistics();
		stats.setProcessingStartDate(Calendar.getInstance().getTime());
		stats.setExecutedOnServer(InetAddress.getLocalHost().getHostName());
		stats.setProcessName(jobName);
		
		// Save the first job results.
		CchtJob job = new CchtJob();
		JobResult result = job.saveJobStartingInDatabase(jobDao, "ccht-batch", jobName, this.getCurrentUser().getUsername());
		
		try 
		{
			// Process the QIR vendor responses due notifications.
			int successfulRecords = qirService.generateVendorResponseDueNotifications();

			// Save job results, including statistics.
			stats.setNumberOfTotalRecords(successfulRecords);
			stats.setNumberOfSuccessfulRecords(successfulRecords);
			stats.setNumberOfErrorRecords(stats.getNumberOfTotalRecords() - stats.getNumberOfSuccessfulRecords());
			stats.setProcessingEndDate(Calendar.getInstance().getTime());
			result.setStatistics(stats.toString());
			job.saveJobCompletedInDatabase(jobDao, result, JobStatus.COMPLETE);
		}
		catch (Exception e) 
		{
			logger.warn("Issue performing " + jobName);
			e.printStackTrace();
			
			// This job records a failure as ERROR, unlike the purge job's COMPLETE_WITH_ERROR. The
			// exception is swallowed and the caller still gets true.
			job.saveJobCompletedInDatabase(jobDao, result, JobStatus.ERROR);
		}
		finally
		{
			JobConfig jobConfig = batchProcessService.getJobConfig(jobName, "ccht-batch");
			// Sent after success and after failure alike, with a null list when no config exists.
			scheduleJobService.sendExecuteNotificationMail(jobConfig == null ? null : jobConfig.getEmailDistributionList());
		}
		
		logger.info("Finished  alerting of QIR vendor responses due.");
	}
}
