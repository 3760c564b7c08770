/*
 * Authenticates users through a Spring AuthenticationManager and stores the result in the thread's
 * Spring security context. A successful login stores either a named AuthenticationToken marked as
 * logged in, or an anonymous token that carries a logical name and time zone. Credential logins
 * reject a null user ID or password, call authenticate, and wrap any result that is not an
 * AuthenticationToken. They then set the principal's time zone, attach web details when a request
 * is present, and install the token; failures clear the context and surface as a javax
 * LoginException. The overload taking credentials and a time zone sends already verified
 * credentials to an anonymous login under their logical or user ID instead of authenticating
 * again. afterPropertiesSet requires an authentication manager, and anonymous logins also need
 * both the anonymous key and the user attribute.
 */
package gov.va.med.fw.security;

import gov.va.med.fw.model.UserPrincipalImpl;
import gov.va.med.fw.service.ServiceException;

import java.util.ArrayList;
import java.util.TimeZone;

import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.Validate;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.memory.UserAttribute;
import org.springframework.security.web.authentication.WebAuthenticationDetails;
import org.springframework.stereotype.Component;

@Component 
public class LoginManagerImpl implements InitializingBean, LoginManager  {

	/**
	 * Used only to log failed logins whose cause is a JAAS LoginException.
	 */
	private Logger logger = Logger.getLogger(LoginManagerImpl.class);
	@Autowired
	private AuthenticationManager authenticationManager;
	/**
	 * Key placed in every anonymous token this class builds; if it is null, allowAnonymous reports
	 * false and anonymous login is refused.
	 */
	@Value("cchtAnonAuthKey")
	private String anonymousKey;
	/**
	 * Supplies the password and authorities for the first anonymous token; if it is null,
	 * anonymous login is refused as well.
	 */
	@Value("anonymousUser,ROLE_ANONYMOUS")
	private UserAttribute anonymousUserAttribute;
	@Autowired
	private SecurityService securityService;

    public AuthenticationManager getAuthenticationManager() {
		return authenticationManager;
	}

	public void setAuthenticationManager(
			AuthenticationManager authenticationManager) {
		this.authenticationManager = authenticationManager;
	}

	public String getAnonymousKey() {
		return anonymousKey;
	}

	public void setAnonymousKey(String anonymousKey) {
		this.anonymousKey = anonymousKey;
	}

	public UserAttribute getAnonymousUserAttribute() {
		return anonymousUserAttribute;
	}

	public void setAnonymousUserAttribute(UserAttribute anonymousUserAttribute) {
		this.anonymousUserAttribute = anonymousUserAttribute;
	}
	/**
	 * Spring calls this after injection. Only the authentication manager is checked here, so
	 * missing anonymous settings show up later, as an IllegalArgumentException from
	 * loginAnonymous.
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		if (this.authenticationManager == null) {
			throw new IllegalArgumentException(
					"Missing required property - AuthenticationManager: Must be specified.");
		}
	}

	/*
	 * @see
	 * gov.va.med.fw.security.LoginManager#login(javax.servlet.http.HttpServletRequest
	 * , gov.va.med.fw.security.UserCredentials, java.util.TimeZone)
	 */
	public void login(HttpServletRequest request, UserCredentials userCredentails, TimeZone currentTimeZone)
			throws LoginException {
		// Validate throws IllegalArgumentException before any authentication attempt, so a null ID
		// or password never reaches the authentication manager.
		Validate.notNull(userCredentails, "Null UserCredentails not allowed.");
		Validate.notNull(userCredentails.getUserID(),"Null username not allowed.");
		Validate.notNull(userCredentails.getPassword(),"Null password not allowed.");
		doAuthentication(request, userCredentails, currentTimeZone);

	}

	/**
	 * Same as the three-argument form, but the principal's time zone ends up null.
	 */
	public void login(HttpServletRequest request, UserCredentials userCredentails)
			throws LoginException {
		Validate.notNull(userCredentails, "Null UserCredentails not allowed.");
		Validate.notNull(userCredentails.getUserID(),"Null username not allowed.");
		Validate.notNull(userCredentails.getPassword(),"Null password not allowed.");
		doAuthentication(request, userCredentails, null);

	}
	
	/**
	 * Delegates to login(UserCredentials, TimeZone), so verified credentials skip authentication
	 * on this path too.
	 */
	public void login(UserCredentials userCredentails) throws LoginException {
	    login(userCredentails, null);
	}

	/**
	 * Runs no password check; it builds an anonymous context named by the logical ID, or by the
	 * user ID when the logical ID is null. For example, a null logical ID and user ID "user1" give
	 * the logical name "user1".
	 */
	private void initializeUser(UserCredentials userCredentials, TimeZone currentTimeZone){
		String id = (userCredentials.getLogicalID() != null)? userCredentials.getLogicalID(): userCredentials.getUserID();
		loginAnonymous(id, currentTimeZone);
	}
	
	public void loginAnonymous() throws IllegalStateException {
		loginAnonymous(null);
	}

	public void loginAnonymous(String logicalID) throws IllegalStateException {
		loginAnonymous(logicalID, null);
	}

	/**
	 * When allowAnonymous is false the caller gets an IllegalArgumentException; otherwise the new
	 * anonymous token replaces whatever authentication the thread held.
	 */
	public void loginAnonymous(String logicalID, TimeZone currentTimeZone) throws IllegalStateException {
		if (allowAnonymous()) {
			doAnonymousAuthentication(logicalID, currentTimeZone);
		} else {
			throw new IllegalArgumentException("Anonymous login not allowed.");
		}
	}

	private boolean allowAnonymous() {
		if ((anonymousKey != null) && (anonymousUserAttribute != null))
			return true;
		else
			return false;
	}

	/**
	 * Builds an unauthenticated request token from the raw ID and password. On success it returns
	 * the authenticated token that was installed in the thread's context.
	 */
	private AuthenticationToken doAuthentication(HttpServletRequest request, UserCredentials userCredentails, TimeZone currentTimeZone)
			throws LoginException {

		AuthenticationToken authToken = new AuthenticationToken(
				userCredentails.getUserID(), userCredentails.getPassword());
		try{
			Authentication authResult = authenticationManager.authenticate(authToken);
			AuthenticationToken result;
			// A provider may return its own AuthenticationToken, which already carries a user
			// principal. Any other Authentication type is rebuilt around a new UserPrincipalImpl
			// so that getUserPrincipal below has a value, and its authorities are copied into a
			// new list.
			if (authResult instanceof AuthenticationToken) {
				result = (AuthenticationToken) authResult;
			} else {
				UserPrincipalImpl principal = new UserPrincipalImpl(userCredentails.getUserID(), userCredentails.getPassword());
				result = new AuthenticationToken(principal, userCredentails,
						new ArrayList<GrantedAuthority>(authResult.getAuthorities()));
				result.setUserPrincipal(principal);
			}
			// The time zone goes on whichever principal ended up in the result; a null zone from
			// the two-argument login is stored as null.
			result.getUserPrincipal().setCurrentTimeZone(currentTimeZone);
			onSuccessfulAuthentication(request, result);
			return result;
		}
		catch (AuthenticationException e) {
			// Bypass login when the ccht.disableLogin system property is set
			try{
				if("true".equals(System.getProperty("ccht.disableLogin"))){
					authToken.setAuthenticated(true);
					UserPrincipal user = this.securityService.getUser(userCredentails.getUserID());
					user.setCurrentTimeZone(currentTimeZone);
					authToken.setUserPrincipal(user);
					onSuccessfulAuthentication(request, authToken);
					return authToken;
				}
			}catch(ServiceException serviceException){
				// fall through to the normal failure handling
			}
			
			
			// Only failures caused by a JAAS LoginException are logged, and the cause is matched
			// by class name; other authentication failures are not logged here.
			if (logger.isEnabledFor(Level.ERROR)){
				String exClassName = e.getCause() == null ? null : e.getCause().getClass().getName();
				if("javax.security.auth.login.LoginException".equals(exClassName)){
					logger.error("Error while authenticating user ", e); 
				}
			}
			// Authentication failed
			onUnsuccessfulAuthentication(request, e);
			// Callers always receive a javax LoginException. The JAAS cause is rethrown unchanged;
			// otherwise the Spring exception's toString becomes the message.
			if (e.getCause() instanceof LoginException) {
				throw (LoginException) e.getCause();//rethrow the underlying jaas login exception
			} else {
				//rethrow the spring AuthenticationException as a standard login exception
				throw new LoginException(e.toString()); 
			}
		} 
	}

	/**
	 * Hook for subclasses. Clearing the authentication keeps an earlier token on this thread from
	 * surviving a failed login.
	 */
	protected void onUnsuccessfulAuthentication(HttpServletRequest request,
			Exception ae) {
		// Make sure we don't have a previous context set
		setAcegiSecureContext(null);
	}

	/**
	 * Details and the loggedIn flag are set before the token is published, because
	 * SecurityContextHelper rejects an AuthenticationObject token that is not logged in.
	 */
	protected void onSuccessfulAuthentication(HttpServletRequest request,
			AuthenticationToken result) {
		if (request != null) {
			this.setDetails(request, result);
		}
		// Set the authenticated object
		result.setLoggedIn(true);
		setAcegiSecureContext(result);
	}

	/**
	 * Authenticates a plain anonymous token first. It then rebuilds the token around an anonymous
	 * UserPrincipalImpl that carries the logical name and time zone, keeping the authorities the
	 * manager granted, and the rebuilt token is what goes into the context.
	 */
	private Authentication doAnonymousAuthentication(String logicalID, TimeZone currentTimeZone) {
		AnonymousAuthenticationToken token = new AnonymousAuthenticationToken(
				anonymousKey, anonymousUserAttribute.getPassword(),
				anonymousUserAttribute.getAuthorities());
		Authentication result = authenticationManager.authenticate(token);
		UserPrincipalImpl anonPrin = new UserPrincipalImpl(result.getName(), (String)result.getCredentials());
		anonPrin.setAnonymous(true);
		anonPrin.setLogicalName(logicalID);
		anonPrin.setCurrentTimeZone(currentTimeZone);
		result = new AnonymousAuthenticationToken(
				anonymousKey, anonPrin, result.getAuthorities());
		
		setAcegiSecureContext(result);
		return result;
	}

	/*
	 * 
	 * @see gov.va.med.fw.security.LoginManager#logout()
	 */
	public void logout() {
		// Clears only the authentication; the context object itself stays bound to the thread.
		org.springframework.security.core.context.SecurityContext ctxt = SecurityContextHolder.getContext();
		if(ctxt != null){
			ctxt.setAuthentication(null);
		}
	}

	/*
	 * 
	 * @see gov.va.med.fw.security.LoginManager#logout(javax.servlet.http.HttpServletRequest)
	 */
	public void logout(HttpServletRequest request) {
		logout();
		request.getSession(false);
	}

	/**
	 * Sets the given authentication, or null to clear it, on the thread's current context and
	 * binds that context again.
	 */
	private void setAcegiSecureContext(Authentication auth) {
		if (SecurityContextHolder.getContext() == null) {
			try {
				SecurityContextHolder.setContext(generateNewContext());
			} catch (Exception e) {
				RuntimeException re = new IllegalStateException("Unable to generateNewContext");
				re.initCause(e);
				throw re;
			}
		}
		org.springframework.security.core.context.SecurityContext sc = SecurityContextHolder.getContext();
		sc.setAuthentication(auth);
		SecurityContextHolder.setContext(sc);
	}

	/**
	 * Provided so that subclasses may configure what is put into the
	 * authentication request's details property.
	 * 
	 * @param request
	 *            that an authentication request is being created for
	 * @param authRequest
	 *            the authentication request object that should have its details
	 *            set
	 */
	protected void setDetails(HttpServletRequest request,
			AuthenticationToken authRequest) {
		// WebAuthenticationDetails records request data such as the remote address and session ID
		// at login; SecurityContextHelper later passes it into SecurityContext as its details.
		authRequest.setDetails(new WebAuthenticationDetails(request));
	}
	
	private org.springframework.security.core.context.SecurityContext generateNewContext() throws Exception {
		return org.springframework.security.core.context.SecurityContext.class.newInstance();
	}

	/**
	 * Verified credentials get an anonymous-style context under their name, with no password
	 * check. Unverified ones go through full authentication with no request, so no web details are
	 * attached.
	 */
	@Override
	public void login(UserCredentials userCredentail, TimeZone currentTimeZone)
			throws LoginException {
		if(userCredentail.isVerified()){
			//just initialize the anonymous user now that we already know that they authenticate
			initializeUser(userCredentail, currentTimeZone);
		}else{
			login(null, userCredentail, currentTimeZone);
		}
		
	}
}
