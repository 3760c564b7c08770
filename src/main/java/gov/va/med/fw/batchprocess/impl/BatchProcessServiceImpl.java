/*
 * Reads and saves batch job configurations and results through JobDAO, and runs a scheduled call
 * by fetching the bean named in the invocation context and invoking the named method on it by
 * reflection.
 */
package gov.va.med.fw.batchprocess.impl;

import gov.va.med.ccht.persistent.JobDAO;
import gov.va.med.fw.batchprocess.BatchProcessService;
import gov.va.med.fw.model.batchprocess.JobConfig;
import gov.va.med.fw.model.batchprocess.JobResult;
import gov.va.med.fw.scheduling.ScheduledProcessInvocationContext;
import gov.va.med.fw.util.Reflector;

import java.util.List;

import org.springframework.batch.core.BatchStatus;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

/**
 * Named as StatelessScheduledService looks it up.
 */
@Service("BatchProcessService")
public class BatchProcessServiceImpl implements BatchProcessService {

	@Autowired
	private JobDAO jobDao;

	@Autowired
	private ApplicationContext applicationContext;

	@Override
	public JobConfig getJobConfig(String name, String group) {
		// The DAO is queried by name alone; the group is matched here, and the first config in the
		// DAO's order with an equal group wins.
		for (JobConfig config : jobDao.findJobConfigs(name)) {
			if (config.getGroup().equals(group)) {
				return config;
			}
		}
		return null;
	}

	@Override
	public void saveJobConfig(JobConfig jobConfig) {
		jobDao.saveJobConfig(jobConfig);
	}

	@Override
	public List<JobResult> getJobResults(BatchStatus status) {
		return jobDao.findJobResultsByStatus(status.name());
	}

	/**
	 * The arguments are the context's single argument or its array of them.
	 */
	@Override
	public Object executeJob(ScheduledProcessInvocationContext context) throws Exception {
		Object args = context.getInvocationArguments();
		// A null argument stays null, an Object[] is passed as is, and anything else is wrapped;
		// e.g. a String "x" becomes {"x"}.
		return Reflector.invoke(applicationContext.getBean(context.getServiceName()), context.getMethodName(),
				args == null || args instanceof Object[] ? (Object[]) args : new Object[] { args });
	}
}
