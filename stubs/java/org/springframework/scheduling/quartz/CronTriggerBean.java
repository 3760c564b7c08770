package org.springframework.scheduling.quartz;

import org.quartz.JobDetail;
import org.quartz.impl.triggers.CronTriggerImpl;

/**
 * STAND-IN for Spring 3's CronTriggerBean, which Spring 4 no longer has: a Quartz 2 cron trigger
 * declared as a bean (name, group, cronExpression, description), with the job it fires; only as
 * far as SchedulerConfigurator uses it.
 */
public class CronTriggerBean extends CronTriggerImpl implements JobDetailAwareTrigger {

	private static final long serialVersionUID = -8166383213616512549L;

	private JobDetail jobDetail;

	public JobDetail getJobDetail() {
		return jobDetail;
	}

	/**
	 * This sets the job key at once, whereas Spring's sets it on bean initialisation.
	 */
	public void setJobDetail(JobDetail jobDetail) {
		this.jobDetail = jobDetail;
		setJobKey(jobDetail.getKey());
	}
}
