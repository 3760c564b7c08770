package gov.va.med.ccht.service.common;

/**
 * The environments the application is deployed to, by their ccht.env key.
 */
public enum DeployedEnvironment {
	/**
	 * getKey, not name(), gives the lowercase form, e.g. PROD gives "prod".
	 */
	LOCAL("local"), DEVINT("devint"), SQA("sqa"), PROD("prod");

	private final String key;

	private DeployedEnvironment(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
