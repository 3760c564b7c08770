package gov.va.med.fw.service.config;

import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.util.VersionInfo;

import java.util.TimeZone;

/**
 * Read-only view of deployment settings. Only getVersion and getLdapGroupsRoot declare
 * ServiceException; the other values are returned without a checked failure. isDataClean returning
 * true means existing data is preserved rather than cleared at startup.
 */
public interface EnvironmentParamService
{

	/**
	 * Prevents the system from clearing its data on initialization.
	 * 
	 * @return <code>true</code> if the configuration's state should be preserved
	 *         which prevents the system from clearing its environment; otherwise,
	 *         <code>false</code>
	 */
	boolean isDataClean();

	/**
	 * @return whether this is the local environment
	 */
	boolean isLocalEnv();

	/**
	 * @return whether this is the development integration environment
	 */
	boolean isDevIntEnv();

	/**
	 * @return whether this is the SQA environment
	 */
	boolean isSqaEnv();

	/**
	 * @return whether this is the production environment
	 */
	boolean isProdEnv();

	/**
	 * Gets the version information of the application.
	 * 
	 * @return the version information
	 * @throws ServiceException
	 */
	VersionInfo getVersion() throws ServiceException;

	/**
	 * for the ldap service to get the root of the groups
	 */
	String getLdapGroupsRoot() throws ServiceException;

	/**
	 * @return the deployed environment
	 */
	String getDeployedEnvironment();

	/**
	 * Gets the <code>TimeZone</code> to use for reporting.
	 * 
	 * @return the reporting time zone
	 */
	TimeZone getReportingTimeZone();

	/**
	 * Returns the URL that the auto-logout (timeout) user will be redirected to upon session expiration.
	 * 
	 * @return the URL
	 */
	String getLogoutTimeoutUrl();

	/**
	 * Returns the URL that the user will be redirected to upon manual logout.
	 * 
	 * @return the URL
	 */
	String getLogoutManualUrl();

}
