package gov.va.med.fw.model.batchprocess;

/**
 * The states of a job run, stored by name in JobResult.status. STARTED has the name of Spring
 * Batch's BatchStatus.STARTED.
 */
public enum JobStatus {
	/**
	 * Stored by name, so renaming a constant leaves rows already stored under the old name
	 * unmatched.
	 */
	STARTED, COMPLETE, COMPLETE_WITH_ERROR, ERROR
}
