/*
 * Holds the timeout and polling settings, a stack-trace display flag, a version string and the
 * user that the server hands to the client controller page. The numeric settings start with
 * defaults and can only be replaced through their setters by a non-null value above zero.
 */
package gov.va.med.ccht.ui.common;

import gov.va.med.ccht.ui.model.UserPrincipalForm;

/**
 * This class is used to store session parameters provided by the server
 * to the client controller web page at runtime in page scope
 * 
 */
/* TODO: rename to something more generic as it is used in non-session related parameters */
public class ClientSessionParameters
{
	/**
	 * Defaults used when the no-argument constructor is chosen or a setter rejects its input.
	 */
	private Integer inactiveTimeout = 14;	// Parameters with default values
	private Integer confirmationTimeout = 1;
	private Integer sessionTimeout = 60;
	private Integer inactiveCheckInterval = 1;
	private Integer serverCheckInterval = 5;
	
	private boolean showStackTrace = false;
	
	private String version = null;
	private UserPrincipalForm user = null;
	
	
	public ClientSessionParameters() {}

	
	/**
	 * Assigns each argument directly, without the null and positive checks the setters apply, so a
	 * null or zero passed here is kept.
	 */
	public ClientSessionParameters( Integer inactiveTimeout, Integer confirmationTimeout, Integer sessionTimeout,
			Integer inactiveCheckInterval, Integer serverCheckInterval, boolean showStackTrace )
	{
		this.inactiveTimeout = inactiveTimeout;
		this.confirmationTimeout = confirmationTimeout;
		this.sessionTimeout = sessionTimeout;
		this.inactiveCheckInterval = inactiveCheckInterval;
		this.serverCheckInterval = serverCheckInterval;
		this.showStackTrace = showStackTrace;
	}
	
	
	public Integer getConfirmationTimeout() { return confirmationTimeout; }
	/**
	 * Ignores null, zero and negative input and keeps the current value; for example,
	 * setConfirmationTimeout(0) leaves the default of 1 in place.
	 */
	public void setConfirmationTimeout(Integer confirmationTimeout) 
	{
		if ( confirmationTimeout != null && confirmationTimeout > 0 )
			this.confirmationTimeout = confirmationTimeout;
	}


	public Integer getInactiveTimeout() { return inactiveTimeout;	}
	/**
	 * Same guard as the other numeric setters: setInactiveTimeout(-5) leaves 14 unchanged.
	 */
	public void setInactiveTimeout(Integer inactiveTimeout) 
	{
		if ( inactiveTimeout != null && inactiveTimeout > 0 )
			this.inactiveTimeout = inactiveTimeout;
	}


	public Integer getSessionTimeout() { return sessionTimeout;	}
	public void setSessionTimeout(Integer sessionTimeout) 
	{ 
		if ( sessionTimeout != null && sessionTimeout > 0 )
			this.sessionTimeout = sessionTimeout;
	}


	public Integer getInactiveCheckInterval() { return inactiveCheckInterval; }
	public void setInactiveCheckInterval(Integer inactiveCheckInterval)
	{
		if ( inactiveCheckInterval != null && inactiveCheckInterval > 0 )
			this.inactiveCheckInterval = inactiveCheckInterval;
	}


	public Integer getServerCheckInterval() { return serverCheckInterval; }
	/**
	 * A value of 3 replaces the default 5, while null keeps 5.
	 */
	public void setServerCheckInterval(Integer serverCheckInterval) 
	{
		if ( serverCheckInterval != null && serverCheckInterval > 0 )
			this.serverCheckInterval = serverCheckInterval;
	}


	public boolean isShowStackTrace() { return showStackTrace;	}
	/**
	 * Unlike the numeric setters, this and the remaining setters store whatever they are given,
	 * including null.
	 */
	public void setShowStackTrace(boolean showStackTrace) { this.showStackTrace = showStackTrace; }


	public String getVersion() { return version; }
	public void setVersion(String version) { this.version = version; }


	public UserPrincipalForm getUser() { return user; }
	public void setUser(UserPrincipalForm user) { this.user = user; }
	
	
}
