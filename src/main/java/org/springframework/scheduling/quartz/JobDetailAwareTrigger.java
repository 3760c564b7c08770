package org.springframework.scheduling.quartz;

import org.quartz.JobDetail;

/**
 * A trigger that carries the job it fires, so both can be registered together (Spring 3's
 * interface, gone from Spring 4).
 */
public interface JobDetailAwareTrigger {

	JobDetail getJobDetail();
}
