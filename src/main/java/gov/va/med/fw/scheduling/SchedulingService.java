package gov.va.med.fw.scheduling;

import org.quartz.Scheduler;

/**
 * Access to the application's Quartz scheduler.
 */
public interface SchedulingService {

	/**
	 * All callers share this scheduler, so changes to its jobs and triggers are seen by every
	 * caller.
	 */
	Scheduler getScheduler();
}
