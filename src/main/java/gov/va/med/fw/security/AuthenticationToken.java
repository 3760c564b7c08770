package gov.va.med.fw.security;

import java.util.Collection;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;

/**
 * Spring username/password token that also carries a logged-in flag and a user principal. Both
 * setters are package-private, so only code in this package can change them.
 */
public class AuthenticationToken extends UsernamePasswordAuthenticationToken
		implements AuthenticationObject {
	private static final long serialVersionUID = -8639301379363192105L;
	/**
	 * Starts false. SecurityContextHelper throws IllegalStateException for a token that is not
	 * logged in.
	 */
	private boolean loggedIn = false;
	private UserPrincipal userPrincipal = null;
	/**
	 * Creates a token with the supplied array of authorities.
	 *
	 * @param principal The username
	 * @param credentials The password
	 * @param authorities the <tt>Collection</tt> of <tt>GrantedAuthority</tt>s for the principal
	 * represented by this authentication object.
	 */
	public AuthenticationToken(Object principal, Object credentials, Collection<GrantedAuthority> authorities) {
		super(principal, credentials, authorities);
	}
	public AuthenticationToken(Object principal, Object credentials){
		super(principal, credentials);	
	}	
	@Override
	public boolean isLoggedIn() {
		return loggedIn;
	}
	void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}
	@Override
	public UserPrincipal getUserPrincipal() {
		return this.userPrincipal;
	}
	void setUserPrincipal(UserPrincipal userPrincipal) {
		this.userPrincipal = userPrincipal;
	}
}
