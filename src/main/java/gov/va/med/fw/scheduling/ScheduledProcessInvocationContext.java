/*
 * Mutable bean naming what a scheduled job calls: the service bean and its method by name, the
 * arguments, an execution context string, and the job's Quartz name and group. The setters only
 * store values and nothing checks them.
 */
package gov.va.med.fw.scheduling;

/**
 * What a scheduled job runs: the service bean and method, their arguments, and the job.
 */
public class ScheduledProcessInvocationContext {

	/**
	 * Typed as Object, so it holds whatever the job supplies, a single value or an array, and
	 * nothing here constrains it.
	 */
	private Object invocationArguments;
	private String executionContext;
	private String serviceName;
	private String methodName;
	private String jobName;
	private String jobGroup;

	public Object getInvocationArguments() {
		return invocationArguments;
	}

	public void setInvocationArguments(Object invocationArguments) {
		this.invocationArguments = invocationArguments;
	}

	public String getExecutionContext() {
		return executionContext;
	}

	public void setExecutionContext(String executionContext) {
		this.executionContext = executionContext;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getJobGroup() {
		return jobGroup;
	}

	public void setJobGroup(String jobGroup) {
		this.jobGroup = jobGroup;
	}
}
