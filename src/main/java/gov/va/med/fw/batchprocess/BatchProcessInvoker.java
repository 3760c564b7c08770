package gov.va.med.fw.batchprocess;

import gov.va.med.fw.scheduling.ScheduledProcessInvocationContext;

/**
 * Runs a scheduled batch process as a recorded job run.
 */
public interface BatchProcessInvoker {

	/**
	 * The configured name and group of the job with this name, or null when it has no configuration.
	 */
	BatchProcessDetail getBatchProcessDetail(String jobName);

	/**
	 * The run is recorded for the detail's job. Any exception from the run still reaches the
	 * caller after it is recorded.
	 */
	void invokeBatchProcessWithEvent(BatchProcessDetail detail, ScheduledProcessInvocationContext context)
			throws Exception;
}
