/*
 * Static access to the thread's Spring security context in application terms. getSecurityContext
 * and getCurrentUser read the current Authentication. For AuthenticationObject tokens they require
 * the logged-in flag and mark the credentials verified; for other tokens they wrap a string
 * principal in a UserPrincipalImpl. The name, time zone and permission lookups build on these
 * reads. initSecurityContextOnThread drives a LoginManager to set up a context on threads that run
 * outside the web filter chain: an anonymous login first, then a credential login for credentials
 * that are not anonymous.
 */
package gov.va.med.fw.security;

import gov.va.med.fw.model.UserPrincipalImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;

public class SecurityContextHelper {

	public static SecurityContext getSecurityContext() {
		// A missing authentication does not throw here; it yields a context around a blank
		// UserPrincipalImpl with no roles.
		if(SecurityContextHolder.getContext()!= null && SecurityContextHolder.getContext() instanceof org.springframework.security.core.context.SecurityContext ){
			org.springframework.security.core.context.SecurityContext sc = SecurityContextHolder.getContext();
			Authentication authToken = sc.getAuthentication();
			if(authToken != null){
				if(authToken instanceof AuthenticationObject){
					AuthenticationObject auth = (AuthenticationObject)authToken;
					if(!auth.isLoggedIn()){
						throw new IllegalStateException(
								"SecurityContext invalid: " + "Not yet logged in");
					}
					// Marking the credentials verified means a later LoginManagerImpl.login with
					// these credentials skips password authentication and only rebuilds the
					// context under their name.
					auth.getUserPrincipal().getUserCredentials().setVerified(true);
					return new SecurityContext(auth.getUserPrincipal(),
							auth.getAuthorities(), auth.getDetails());
				}else{
					// Other token types, such as the anonymous tokens LoginManagerImpl builds,
					// land here. A string principal is wrapped and flagged anonymous; any other
					// principal must already be a UserPrincipal for the cast to succeed.
					Object prin = authToken.getPrincipal();
					if(prin instanceof String){
						prin = new UserPrincipalImpl((String)prin);
						((UserPrincipalImpl)prin).setAnonymous(true);
					}
					return new SecurityContext((UserPrincipal)prin, authToken.getAuthorities(), null);
				}
			}else{
				return new SecurityContext(new UserPrincipalImpl(), null, null);
			}
		}else{
			throw new IllegalStateException(
					"SecurityContext invalid: " +"["+SecurityContextHolder.getContext()+" context]. Probably not yet logged in.");
		}
	}
	
	/**
	 * The request is not used; the context always comes from the current thread.
	 */
	public static SecurityContext getSecurityContext(
			HttpServletRequest request) {
		return getSecurityContext();
	}

	/**
	 * Same checks as getSecurityContext, but it returns null when there is no authentication and
	 * does not flag a wrapped string principal as anonymous.
	 */
	public static UserPrincipal getCurrentUser() {
		if(SecurityContextHolder.getContext()!= null && SecurityContextHolder.getContext() instanceof org.springframework.security.core.context.SecurityContext ){
			org.springframework.security.core.context.SecurityContext sc = SecurityContextHolder.getContext();
			Authentication authToken = sc.getAuthentication();
			if(authToken != null){
				if(authToken instanceof AuthenticationObject){
					AuthenticationObject auth = (AuthenticationObject)authToken;
					if(!auth.isLoggedIn()){
						throw new IllegalStateException(
								"SecurityContext invalid: " + "Not yet logged in");
					}
					auth.getUserPrincipal().getUserCredentials().setVerified(true);
					return auth.getUserPrincipal();
				}else{
					Object prin = authToken.getPrincipal();
					if(prin instanceof String){
						prin = new UserPrincipalImpl((String)prin);
					}
					return (UserPrincipal)prin;
				}
			}else{
				return null;
			}
		}else{
			throw new IllegalStateException(
					"SecurityContext invalid: " +"["+SecurityContextHolder.getContext()+" context]. Probably not yet logged in.");
		}
		
	}
	
	public static String getUserName(UserPrincipal userPrincipal){
		if(userPrincipal != null){
			return getUserName(userPrincipal.getUserCredentials());
		}else{
			return null;
		}
	}
  
  public static String getUserTimeZone(UserPrincipal userPrincipal){
    if((userPrincipal != null) && (userPrincipal.getCurrentTimeZone() != null)){
      return userPrincipal.getCurrentTimeZone().getID();
    } else {
      return null;
    }
  }
  

	/**
	 * The logical ID takes precedence over the user ID, as in SecurityContext.getUserName, but
	 * without the 30-character truncation.
	 */
	public static String getUserName(UserCredentials cred) {
	  if(cred != null) {
	    return (cred.getLogicalID() != null)? cred.getLogicalID(): cred.getUserID();
	  }else{
			return null;
		}
	}

	/**
	 * Propagates the IllegalStateException from getSecurityContext, and the name returned is not
	 * truncated.
	 */
	public static String getUserName() {
		SecurityContext context = getSecurityContext();
		UserPrincipal prin = (context!=null)?context.getUserPrincipal():null;
		return getUserName(prin);
	}
  
  /**
   * Returns the zone's ID string, such as "America/New_York", or null when no zone was set at
   * login.
   */
  public static String getUserTimeZone() {
    SecurityContext context = getSecurityContext();
    UserPrincipal prin = (context != null)?context.getUserPrincipal():null;
    return getUserTimeZone(prin);
  }
	/**
	 * Returns the current authority strings as a new mutable list, or an immutable empty list when
	 * no context or authority exists.
	 */
	public static List<String> getGrantedPermissions() {
    org.springframework.security.core.context.SecurityContext context = SecurityContextHolder.getContext(); 
    if(null == context) {
      return Collections.emptyList();
      }
    Authentication currentUser = context.getAuthentication();
    if (currentUser == null || currentUser.getAuthorities() == null || currentUser.getAuthorities().size() < 1){
      return Collections.emptyList();
    }
    Collection<? extends GrantedAuthority> authorities = currentUser.getAuthorities();
    List<String> permissions = new ArrayList<String>();
    Iterator<? extends GrantedAuthority> iter = authorities.iterator();
    while(iter.hasNext()) {
    	GrantedAuthority current = iter.next();
    	permissions.add(current.getAuthority());
    }
    return permissions;
  }
  
  public static boolean isAnyPermissionGranted(String [] permissions) {
    List<String> list = new ArrayList<String>(permissions.length);
    for (int i = 0; i < permissions.length; i++) {
      list.add(permissions[i]);
      }
    return isAnyPermissionGranted(list);
  }
  
  /**
   * retainAll works on a copy from getGrantedPermissions, so the token is not touched. For
   * example, granted [A,B] and requested [B,C] leave [B], giving true.
   */
  public static boolean isAnyPermissionGranted(List<String> permissions) {
    List<String> grantedPermissions = getGrantedPermissions();
    grantedPermissions.retainAll(permissions);
    return (grantedPermissions.size() > 0);
    }
	
	/***
	 * Initializes the security context on the current thread, for calls
	 * that bypass the spring security filter.
	 * @param loginManager
	 * @param cred
	 * @throws IllegalStateException
	 * @throws LoginException
	 */
	public static void initSecurityContextOnThread(LoginManager loginManager,
			UserCredentials cred) throws LoginException {
		initSecurityContextOnThread(loginManager, cred, null);
	}
	
	/**
	 * An anonymous credential contributes its logical ID to the anonymous login; any other
	 * credential starts with no logical name. With LoginManagerImpl, verified credentials then
	 * only replace the anonymous context under their own name.
	 */
	public static void initSecurityContextOnThread(LoginManager loginManager,
			UserCredentials cred, TimeZone currentTimeZone) throws LoginException {
		// first create an anonymous security context so one exists even if the login below fails
		if(cred != null && cred.isAnonymous()){
			loginManager.loginAnonymous(cred.getLogicalID(), currentTimeZone);
		}else{
			loginManager.loginAnonymous(null, currentTimeZone);
		}
		// Null or anonymous credentials stop after the anonymous context.
		if(cred != null && !cred.isAnonymous()){
			loginManager.login(cred, currentTimeZone);
		}
	}
	

}
