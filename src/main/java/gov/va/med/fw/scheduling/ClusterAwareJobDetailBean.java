package gov.va.med.fw.scheduling;

import org.quartz.impl.JobDetailImpl;

/**
 * A job detail that SchedulerConfigurator never replaces once stored (another node of the cluster
 * may have stored it).
 */
public class ClusterAwareJobDetailBean extends JobDetailImpl {

	/**
	 * Kept fixed so job details serialized earlier still deserialize.
	 */
	private static final long serialVersionUID = -4340985741216830364L;
}
