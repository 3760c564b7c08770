package gov.va.med.fw.scheduling;

import org.springframework.scheduling.quartz.CronTriggerBean;

/**
 * A cron trigger that SchedulerConfigurator stores once and never overwrites afterwards.
 */
public class ImmutableInitTrigger extends CronTriggerBean {

	/**
	 * Kept fixed so serialized triggers still deserialize after this class changes.
	 */
	private static final long serialVersionUID = 2604153870263322515L;
}
