package gov.va.med.fw.util;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * The version of the deployed application (setting ccht.version).
 */
@Component
public class VersionInfo {

	/**
	 * Read once when the bean is created, so a changed setting needs a restart.
	 */
	@Value("${ccht.version}")
	private String version;

	public String getVersion() {
		return version;
	}
}
