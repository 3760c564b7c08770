package gov.va.med.fw.scheduling;

/**
 * The trigger states the scheduled-jobs screen sets, as Quartz stores them in TRIGGER_STATE.
 */
public final class TriggerStatus {

	/** A trigger that fires on its schedule (Quartz's state of a normal trigger at rest). */
	public static final String NORMAL_STATUS = "WAITING";

	/**
	 * Must match Quartz's stored state text exactly; these are compared as case-sensitive strings.
	 */
	public static final String PAUSED_STATUS = "PAUSED";

	private TriggerStatus() {
	}
}
