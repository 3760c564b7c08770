package gov.va.med.fw.scheduling;

import gov.va.med.fw.batchprocess.BatchProcessService;
import gov.va.med.fw.model.batchprocess.JobConfig;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.util.StringUtils;
import gov.va.med.fw.util.date.TimeZoneUtils;

import org.apache.commons.lang.Validate;
import org.quartz.CronScheduleBuilder;
import org.quartz.JobDetail;
import org.quartz.JobPersistenceException;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.springframework.scheduling.quartz.CronTriggerBean;
import org.springframework.scheduling.quartz.JobDetailAwareTrigger;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionException;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/**
 * {@link JobDetail} and {@link Trigger} registration with a
 * {@link Scheduler}.
 * 
 * Existing triggers/jobs are updated or new ones created, all within one
 * transaction when a transaction manager is set.
 * 
 * @see org.springframework.scheduling.quartz.JobDetailAwareTrigger
 * @see org.springframework.scheduling.quartz.SchedulerAccessor
 * 
 * @see gov.va.med.fw.scheduling.StatelessScheduledService
 * 
 * @see gov.va.med.fw.batchprocess.BatchProcessService
 * @see gov.va.med.fw.batchprocess.BatchProcessInvoker
 */
public class SchedulerConfigurator extends AbstractComponent
{
    // Fields

    // Quartz
    private Scheduler scheduler = null;

    // Triggers
    private Trigger[] triggers = null;
    private JobDetail[] jobDetails = null;

    // Overwrite flag
    private boolean overwriteExistingJobs = true;

    // Transaction
    private String transactionName = "scheduleTriggersAndJobs";

    private int transactionAttribute = TransactionDefinition.PROPAGATION_REQUIRED;

    /**
     * Timeout, in seconds, for the registration transaction.
     */
    private int transactionTimeout = 600;

    private PlatformTransactionManager transactionManager;
    private BatchProcessService batchProcessService;

    // Simple accessors

    /**
     * Gets {@code overwriteExistingJobs}; defaults to {@link Boolean#TRUE}
     * 
     * @return {@code overwriteExistingJobs}
     */
    public boolean isOverwriteExistingJobs()
    {
        return this.overwriteExistingJobs;
    }

    /**
     * Sets {@code overwriteExistingJobs}; defaults to {@link Boolean#TRUE}
     * 
     * @param overwriteExistingJobs
     */
    public void setOverwriteExistingJobs(boolean overwriteExistingJobs)
    {
        this.overwriteExistingJobs = overwriteExistingJobs;
    }

    /**
     * Sets {@code scheduler}
     * 
     * @param scheduler
     */
    public void setScheduler(Scheduler scheduler)
    {
        this.scheduler = scheduler;
    }

    /**
     * Sets {@code triggers}
     * 
     * @param triggers
     */
    public void setTriggers(Trigger[] triggers)
    {
        this.triggers = triggers;
    }

    /**
     * Sets {@code jobDetails} defaults to {@code null}
     * 
     * @param jobDetails
     */
    public void setJobDetails(JobDetail[] jobDetails)
    {
        this.jobDetails = jobDetails;
    }

    /**
     * Sets {@code transactionAttribute}. Defaults to
     * {@link TransactionDefinition#PROPAGATION_REQUIRED PROPAGATION_REQUIRED}.
     * 
     * @param transactionAttribute
     */
    public void setTransactionAttribute(int transactionAttribute)
    {
        this.transactionAttribute = transactionAttribute;
    }

    /**
     * Sets {@code transactionName}. Defaults to
     * {@code scheduleTriggersAndJobs}
     * 
     * @param transactionName
     */
    public void setTransactionName(String transactionName)
    {
        this.transactionName = transactionName;
    }

    /**
     * Sets {@code transactionTimeout}. Defaults to 600.
     * 
     * @param transactionTimeout
     */
    public void setTransactionTimeout(int transactionTimeout)
    {
        this.transactionTimeout = transactionTimeout;
    }

    /**
     * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
     * @throws Exception
     */
    @Override
    public void afterPropertiesSet() throws Exception
    {
        super.afterPropertiesSet();

        // precondition
        Validate.notNull(this.scheduler, "A scheduler is required");

        // Transaction and registration
        TransactionStatus transactionStatus = null;

        // Without a transaction manager, registration runs outside a transaction and nothing is
        // rolled back on failure.
        if (this.transactionManager != null)
        {

            DefaultTransactionDefinition dtf = new DefaultTransactionDefinition();

            dtf.setName(this.transactionName);
            dtf.setTimeout(this.transactionTimeout);
            dtf.setPropagationBehavior(this.transactionAttribute);

            transactionStatus = this.transactionManager.getTransaction(dtf);
        }

        try
        {
            // Triggers are registered before the standalone job details. Either step is skipped
            // when its array is null or empty.
            if ((this.triggers != null) && (this.triggers.length > 0))
            {
                scheduleTriggers(this.triggers);
            }

            if ((this.jobDetails != null) && (this.jobDetails.length > 0))
            {
                scheduleJobDetails(this.jobDetails);
            }
        }
        catch (Throwable ex)
        {
            // Any failure rolls back the whole registration. If the rollback itself fails, the
            // original error is only logged and the rollback exception is thrown instead.
            if (transactionStatus != null)
            {
                try
                {
                    // Roll back
                    this.transactionManager.rollback(transactionStatus);
                }
                catch (TransactionException tex)
                {
                    this.logger
                            .error("Job registration exception overridden by rollback exception", ex);
                    throw tex;
                }
            }
            // SchedulerExceptions pass through unchanged. Other exceptions are wrapped with their
            // cause, and Errors are wrapped with only their message.
            if (ex instanceof SchedulerException)
            {
                throw (SchedulerException) ex;
            }
            if (ex instanceof Exception)
            {
                throw new SchedulerException("Registration of jobs and triggers failed: "
                        + ex.getMessage(), (Exception) ex);
            }
            throw new SchedulerException("Registration of jobs and triggers failed: "
                    + ex.getMessage());
        }

        // Commit happens only after both trigger and job detail registration have succeeded.
        if (transactionStatus != null)
        {
            // Commit
            this.transactionManager.commit(transactionStatus);
        }

    }

    /**
     * Registers triggers with {@link Scheduler}.
     * 
     * @param triggers
     * 
     * @throws SchedulerException
     */
    protected void scheduleTriggers(Trigger[] triggers) throws SchedulerException
    {
        // Triggers
        Trigger trigger = null;

        // Associated job detail per trigger (optional)
        JobDetail jobDetail = null;
        JobConfig jobConfig = null;

        // Check on existing scheduled triggers
        Trigger existingTrigger = null;
        Trigger.TriggerState existingTriggerStatus = null;

        for (int i = 0; i < triggers.length; i++)
        {
            trigger = triggers[i];

            // job detail if available
            jobDetail = (trigger instanceof JobDetailAwareTrigger) ? ((JobDetailAwareTrigger) trigger)
                    .getJobDetail() : null;

            try
            {

                // A stored job schedule can override the bean's cron expression. This applies only
                // to cron triggers that carry a job detail, and it needs batchProcessService to be
                // set.
                if (trigger instanceof CronTriggerBean && jobDetail != null)
                {

                    CronTriggerBean cronTrigger = (CronTriggerBean) trigger;

                    jobConfig = this.batchProcessService.getJobConfig(jobDetail.getKey().getName(),
                            jobDetail.getKey().getGroup());
                    logger.debug("Trigger " + jobDetail.getKey().getName() + " set for conExp:  "
                            + cronTrigger.getCronExpression());
                    if (jobConfig != null)
                    {
                        String jobSchedule = jobConfig.getJobSchedule();
                        // Only a non-empty stored schedule that differs from the bean's expression
                        // replaces the bean's trigger, under its key and for its job, using the time
                        // zone from TimeZoneUtils; it is registered below.
                        if (StringUtils.isNotEmpty(jobSchedule)
                                && !jobSchedule.equals(cronTrigger.getCronExpression()))
                        {

                            trigger = TriggerBuilder.newTrigger()
                                    .withIdentity(cronTrigger.getKey())
                                    .forJob(jobDetail)
                                    .withDescription(jobConfig.getJobScheduleDescription())
                                    .withSchedule(
                                            CronScheduleBuilder
                                                    .cronSchedule(jobConfig.getJobSchedule())
                                                    .inTimeZone(TimeZoneUtils.getTimeZone()))
                                    .build();
                        }
                    }
                }

            }
            catch (Exception e)
            {
                // Failures in the schedule override are logged and do not stop this trigger from
                // being registered below.
                logger.error(e);
            }

            // Following logic is more complicated because overwriteExistingJobs
            // add other aspects of trigger
            // status paused...
            existingTrigger = this.scheduler.getTrigger(trigger.getKey());
            existingTriggerStatus = this.scheduler.getTriggerState(trigger.getKey());

            // For a trigger not yet in the scheduler, its job detail is added first, because
            // Quartz needs the trigger's job to be stored before the trigger.
            if (existingTrigger == null)
            {

                // job needs to be added to scheduler?
                if (jobDetail != null)
                {
                    addJobDetailToScheduler(jobDetail);
                }

                try
                {
                    // Catch any potential race conditions on (possibly
                    // clustered) configuration
                    this.scheduler.scheduleJob(trigger);
                }
                catch (JobPersistenceException e)
                {
                    // concurrent trigger registration
                    if (this.logger.isDebugEnabled())
                    {
                        this.logger
                                .debug(
                                        "Unexpectedly found existing job, assumably due to cluster race condition",
                                        e);
                    }
                    
                    // When another node stored the trigger first, it is replaced only if
                    // overwriting is enabled and the trigger is not an ImmutableInitTrigger.
                    if (this.overwriteExistingJobs)
                    {
                        if (!(trigger instanceof ImmutableInitTrigger))
                        {
                            this.scheduler.rescheduleJob(trigger.getKey(), trigger);
                        }
                    }
                }
            }
            else if (this.overwriteExistingJobs)
            {
                if (!(trigger instanceof ImmutableInitTrigger))
                {
                    // Paused triggers are left untouched, so a paused trigger keeps both its state
                    // and its previous schedule when registration runs again.
                    if (existingTriggerStatus != Trigger.TriggerState.PAUSED)
                    {
                        // job needs to be added to scheduler?
                        if (jobDetail != null)
                        {
                            addJobDetailToScheduler(jobDetail);
                        }

                        this.scheduler.rescheduleJob(trigger.getKey(), trigger);

                    }
                }
            }

        }
    }

    /**
     * Registers jobDetails with {@link Scheduler}.
     * 
     * @param jobDetails
     * 
     * @throws SchedulerException
     */
    protected void scheduleJobDetails(JobDetail[] jobDetails) throws SchedulerException
    {
        for (int i = 0; i < jobDetails.length; i++)
        {
            addJobDetailToScheduler(jobDetails[i]);
        }
    }

    /**
     * Registers a jobDetail with {@link Scheduler}.
     * 
     * @param job
     * @throws SchedulerException
     */
    private void addJobDetailToScheduler(JobDetail job) throws SchedulerException
    {
        // An existing job is replaced only when overwriting is enabled. ClusterAwareJobDetailBean
        // jobs are never replaced here.
        if (this.scheduler.getJobDetail(job.getKey()) != null)
        {
            if (this.overwriteExistingJobs)
            {
                if (!(job instanceof ClusterAwareJobDetailBean))
                {
                    // Update job detail
                    this.scheduler.addJob(job, this.overwriteExistingJobs);
                }
            }
        }
        else
        {
            try
            {
                // Initial job detail registration
                // Overwrite as well if possible; just add if not supported
                boolean overwrite = !job.isDurable() ? true : job.isDurable();

                this.scheduler.addJob(job, overwrite);
            }
            catch (SchedulerException e)
            {
                // concurrent job registration
                if (this.logger.isDebugEnabled())
                {
                    this.logger
                            .debug(
                                    "Unexpectedly found existing job, assumably due to cluster race condition",
                                    e);
                }

                // A failed add, for instance when another node registered the job at the same
                // time, is retried with replacement under the same overwrite rules.
                if (this.overwriteExistingJobs)
                {
                    if (!(job instanceof ClusterAwareJobDetailBean))
                    {
                        this.scheduler.addJob(job, true);
                    }
                }
            }
        }
    }

    public PlatformTransactionManager getTransactionManager()
    {
        return transactionManager;
    }

    public void setTransactionManager(PlatformTransactionManager transactionManager)
    {
        this.transactionManager = transactionManager;
    }

    public BatchProcessService getBatchProcessService()
    {
        return batchProcessService;
    }

    public void setBatchProcessService(BatchProcessService batchProcessService)
    {
        this.batchProcessService = batchProcessService;
    }
}
