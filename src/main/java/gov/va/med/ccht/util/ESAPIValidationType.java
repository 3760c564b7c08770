package gov.va.med.ccht.util;

/**
 * The kinds of input ESAPIValidator checks. Each names a pattern of the ESAPI validation settings
 * (Validator.&lt;pattern&gt; in validation.properties) and the longest input it accepts.
 */
public enum ESAPIValidationType {
	/**
	 * The two XSS types share a pattern and a length. They differ only in name, which is the
	 * context label ESAPI reports.
	 */
	CROSS_SITE_SCRIPTING_PERSISTENT("SafeText", 100000),
	CROSS_SITE_SCRIPTING_REFLECTED("SafeText", 100000),
	IsDmpIssue_WhiteList("IsDmpIssue", 10),
	FromPage_WhiteList("Page", 200),
	RedirectStr_WhiteList("Redirect", 200),
	DmpQirType_WhiteList("LookupText", 200),
	DocumentName_Whitelist("DocumentName", 255),
	ContentType_Whitelist("ContentType", 100),
	EmailSubject_Whitelist("EmailSubject", 500);

	private final String pattern;
	private final int maxLength;

	/**
	 * maxLength is checked against the canonicalized input.
	 */
	private ESAPIValidationType(String pattern, int maxLength) {
		this.pattern = pattern;
		this.maxLength = maxLength;
	}

	public String getPattern() {
		return pattern;
	}

	public int getMaxLength() {
		return maxLength;
	}
}
