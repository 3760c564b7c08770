package gov.va.med.ccht.service.common;

/**
 * The registration reasons by the code of their RegistrationReason row.
 */
public enum JobDescription {
	/**
	 * Codes are strings, so compare by getValue(); e.g. NAC gives "4".
	 */
	CARE_COORDINATOR("1"), PSA("2"), LEAD_CARE_COORDINATOR("3"), NAC("4"), VENDOR("5"), MANAGEMENT("6"),
	DMP_CONTRIBUTOR("7"), STTC_STAFF("8");

	private final String value;

	private JobDescription(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
