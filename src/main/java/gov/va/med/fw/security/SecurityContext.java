/*
 * Spring SecurityContextImpl subclass that carries the application's UserPrincipal, the authority
 * strings copied at construction, and optional authentication details. The user name comes from
 * the principal's credentials, preferring the logical ID, and is cut to 30 characters for audit
 * use by default. Role checks are exact string matches against the copied list, so later changes
 * to a token's authorities are not seen.
 */
package gov.va.med.fw.security;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContextImpl;
import org.springframework.security.web.authentication.WebAuthenticationDetails;

public class SecurityContext extends SecurityContextImpl {
	public final static int AUDIT_ID_MAX_LENGTH = 30;
	
	private static final long serialVersionUID = -1823587167685741329L;
	private UserPrincipal userPrincipal;
	private Object details = null;
	/**
	 * Holds authority strings, not GrantedAuthority objects. Only the three-argument constructor
	 * fills it, so a context built with the one-argument constructor has no roles.
	 */
	private List roles = new ArrayList();


	public SecurityContext(UserPrincipal userPrincipal) {
		if (userPrincipal == null) {
			throw new IllegalArgumentException("UserPrincipal can not be NULL.");
		}
		this.userPrincipal = userPrincipal;
	}

	/**
	 * Unlike the one-argument constructor, this one accepts a null principal.
	 */
	public SecurityContext(UserPrincipal userPrincipal,
			Collection<? extends GrantedAuthority> authorities, Object details) {
		this.userPrincipal = userPrincipal;
		this.details = details;
		if (authorities != null) {
			Iterator iter = authorities.iterator();
			while (iter.hasNext()) {
				GrantedAuthority authority = (GrantedAuthority) iter.next();
				this.roles.add(authority.getAuthority());
			}
		}
	}

	public UserPrincipal getUserPrincipal() {
		return userPrincipal;
	}
	
	/**
	 * The principal and its credentials must be non-null; the logical ID takes precedence over the
	 * user ID.
	 */
	public String getUserName(boolean standardizeName) {
	  UserCredentials cred = this.getUserPrincipal().getUserCredentials();
	  String id = (cred.getLogicalID() != null)? cred.getLogicalID(): cred.getUserID();
	    return (standardizeName)?standardizeAuditId(id):id;
	  }

	public String getUserName() {
	  return getUserName(true);
	  }

  /**
   * Truncates to AUDIT_ID_MAX_LENGTH: a 35-character ID returns its first 30 characters, while
   * null or shorter IDs come back unchanged.
   */
  public static String standardizeAuditId(String id) {
    if((id != null) && (id.length() > AUDIT_ID_MAX_LENGTH)) {
      id = id.substring(0, AUDIT_ID_MAX_LENGTH);
      }
    return id;
    }
	
	public String[] getRolesAsStrings() {
		return (String[]) (roles.toArray(new String[] {}));
	}

	/**
	 * A null role name never matches, and the comparison is case-sensitive.
	 */
	public boolean isUserInRole(String roleName) {
		if (roleName == null) {
			return false;
		}
		for (int i = 0; i < roles.size(); i++) {
			if (roleName.equals(roles.get(i))) {
				return true;
			}
		}
		return false;
	}

	public WebAuthenticationDetails getWebAuthenticationDetails() {
		
		if(this.details != null && this.details instanceof WebAuthenticationDetails){
			return (WebAuthenticationDetails)this.details;
		}else{
			return null;
		}
	}

	/**
	 * Returns the details' toString rather than the object; getWebAuthenticationDetails gives the
	 * typed value.
	 */
	public String getDetails() {
		if (details == null) {
			return null;
		} else {
			return details.toString();
		}
	}

	public String toString() {
		if(userPrincipal != null){
			return userPrincipal.getUsername();
		}else{
			return "";
		}
	}
	/**
	 * Writes through to the principal's credentials object, so the new logical ID is seen anywhere
	 * else that principal is used.
	 */
	public void setLogicalName(String name){
		this.userPrincipal.getUserCredentials().setLogicalID(name);
		
	}
	
}
