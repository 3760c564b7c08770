/*
 * Declares logins with credentials, with or without the HTTP request and the user's time zone, and
 * anonymous logins, optionally under a logical ID. The logout methods undo either kind of login.
 */
package gov.va.med.fw.security;

import java.util.TimeZone;

import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;

/**
 * Puts a user, or an anonymous process, into the security context of the current thread.
 */
public interface LoginManager {

	void login(HttpServletRequest request, UserCredentials userCredentials, TimeZone currentTimeZone) throws LoginException;

	void login(HttpServletRequest request, UserCredentials userCredentials) throws LoginException;

	void login(UserCredentials userCredentials) throws LoginException;

	void login(UserCredentials userCredentials, TimeZone currentTimeZone) throws LoginException;

	/**
	 * The anonymous variants declare only the unchecked IllegalStateException, whereas credential
	 * logins declare the checked LoginException.
	 */
	void loginAnonymous() throws IllegalStateException;

	void loginAnonymous(String logicalID) throws IllegalStateException;

	void loginAnonymous(String logicalID, TimeZone currentTimeZone) throws IllegalStateException;

	void logout();

	void logout(HttpServletRequest request);
}
