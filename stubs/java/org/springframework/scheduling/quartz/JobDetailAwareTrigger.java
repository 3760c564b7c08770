package org.springframework.scheduling.quartz;

import org.quartz.JobDetail;

/**
 * STAND-IN for Spring 3's JobDetailAwareTrigger, which Spring 4 no longer has: a trigger that
 * carries the job it fires, so both can be registered together.
 */
public interface JobDetailAwareTrigger {

	JobDetail getJobDetail();
}
