package gov.va.med.fw.security;

import org.springframework.security.core.Authentication;

/**
 * An authentication that knows whether its login completed and which principal it holds.
 */
public interface AuthenticationObject extends Authentication {

	/**
	 * Separate from isAuthenticated, which Authentication already declares.
	 */
	boolean isLoggedIn();

	UserPrincipal getUserPrincipal();
}
