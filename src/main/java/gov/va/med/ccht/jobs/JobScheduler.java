package gov.va.med.ccht.jobs;

import gov.va.med.fw.scheduling.SchedulingService;

import org.quartz.Scheduler;

/**
 * The application's Quartz scheduler, and the names of its jobs' triggers.
 */
public class JobScheduler implements SchedulingService {

	private Scheduler scheduler;

	public Scheduler getScheduler() {
		return scheduler;
	}

	public void setScheduler(Scheduler scheduler) {
		this.scheduler = scheduler;
	}

	/**
	 * The name of the cron trigger that fires the job (scheduling-context.xml names them so).
	 */
	public static String getTriggerName(String jobName) {
		// "reportJob" gives "reportJobTrigger".
		return jobName + "Trigger";
	}
}
