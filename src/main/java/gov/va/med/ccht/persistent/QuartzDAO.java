package gov.va.med.ccht.persistent;

/**
 * Data Access Object interface providing access to Quartz job data.
 *
 */
public interface QuartzDAO {

	/**
	 * Retrieves the cron expression for the given job.
	 * @param jobName Job name to search for.
	 * @param groupName Job group to search.
	 * @return Cron expression as a string.
	 */
	public String findCronExpression(String jobName, String groupName);
	
	/**
	 * Gets the description of the Quartz Job with the given name and group name.
	 * @param jobName Quartz Job name to search for.
	 * @param jobGroup Quartz Job Group name to search for.
	 * @return A description of the Quartz Job as a string.
	 */
	public String findJobDescription(String jobName, String jobGroup);
	
	/**
	 * Find the description for the Quartz Trigger based on the associated jobName and jobGroup.
	 * @param jobName The name of the job to look for.
	 * @param jobGroup The name of the job group to look for.
	 * @return The description of the Quartz Trigger as a string.
	 */
	public String findTriggerDescription(String jobName, String jobGroup);
	
	/**
	 * Is a Quartz Job with the given name and group name paused?
	 * @param triggerName Quartz Job name to search for.
	 * @param triggerGroup Quartz Job Group name to search for.
	 * @return True if the specified Quartz Job is paused, false if the Quartz Job is not paused.
	 */
	public boolean isPaused(String triggerName, String triggerGroup);
	
	/**
	 * Updates the job status of all Quartz jobs matching the specified criteria.
	 * @param triggerStatus Desired state of the trigger.
	 * @param jobGroup Quartz group name. Leave blank or null to update all job groups.
	 * @param jobName Quartz job name.  Leave blank or null to update all jobs in the specified job group.
	 */
	public void updateTriggerStatus(String triggerStatus, String jobGroup, String jobName);
	
	/**
	 * Updates the status of all Quartz jobs matching the specified criteria.
	 * @param newTriggerState The value to change each update to.
	 */
	public void updateAllTriggerStatus(String newTriggerState);
	
	
	/**
	 * Updates the cron expression of the trigger selected
	 * @param triggerName Name of the trigger.
	 * @param triggerGroupName Group name of the trigger.
	 * @param cronExpression New cron expression.
	 */
	public void updateCronExpression(String triggerName, String triggerGroupName, String cronExpression);

	/**
	 * Updates the description for the trigger selected
	 * @param triggerName Name of the trigger.
	 * @param triggerGroupName Group name of the trigger.
	 * @param description New description.
	 */
	public void updateCronDescription(String triggerName, String triggerGroupName, String description);
}
