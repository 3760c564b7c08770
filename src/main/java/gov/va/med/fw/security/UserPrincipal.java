package gov.va.med.fw.security;

import java.util.Collection;
import java.util.Date;
import java.util.Set;
import java.util.TimeZone;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * Represents the user object that Spring security will represent at runtime to
 * authenticate and authorize users. Spring security places this object on the
 * authentication object, which then spring security sets on the user's security
 * context.
 * 
 * This type of user principal will have one or more authorities (specified using
 * the {@link #getAuthorities()} method) in addition to simple fields used to store a User's
 * information.
 */
public interface UserPrincipal<T> extends UserDetails
{
    /**
     * @return the field value
     */
    public String getFirstName();

    /**
     * @return the field value
     */
    public String getMiddleName();

    /**
     * @return the field value
     */
    public String getLastName();

    /**
     * @return the field value
     */
    public String getPassword();

    /**
     * @return the field value
     */
    public boolean isAnonymous();

    /**
     * Array of <code>GrantedAuthority</code> objects assigned to this
     * <code>UserPrincipal</code>.
     * 
     * @return the granted authorities
     */
    public Collection<? extends GrantedAuthority> getAuthorities();

    /**
     * @return the field value
     */
    public UserCredentials getUserCredentials();

    /**
     * Tests to see if the given permission is granted to this principal.
     * 
     * @param permission the permission to test
     * @return the result
     */
    public boolean isPermissionGranted(String permission);

    /**
     * Tests to see if any of the given roles is granted to this principal.
     * 
     * @param roles the roles to test
     * @return the result
     */
    public boolean isRoleGranted(Collection roles);

    /**
     * Get the user's full name in the format First Name Middle Name Last Name (i.e. John
     * Smith).
     * 
     * @return the field value
     */
    public String getFullName();

    /**
     * @return if this user is inactive
     */
    public boolean isInactive();

    /**
     * @return the field value
     */
    public Date getInactiveDate();

    /**
     * @return the field value
     */
    public String getInactiveMessage();

    /**
     * returns true if a user account is locked
     */
    public boolean isAccountLocked();
    
    /**
     * This pair is the only mutable part of the contract; every other member is a read-only
     * accessor. The time zone can therefore change on a principal after it has been placed in the
     * security context, while names, authorities and directory attributes stay as they were
     * loaded.
     */
    public TimeZone getCurrentTimeZone ();
    
    /**
     * The interface does not say whether null is accepted. Callers of getCurrentTimeZone should be
     * prepared for a principal whose zone was never set.
     */
    public void setCurrentTimeZone (TimeZone timeZone);

    /**
     * the user principal's user department from the LDAP directory service
     */
    public String getDepartment();
    /**
     * the principal's user title from the LDAP directory service
     */
    public String getTitle();
    
    /**
     * the user principal's user description from the LDAP directory service
     */
    public String getDescription();

    /**
     * the user principal's office from the LDAP directory service
     */
    public String getOffice();
    
    /**
     * the user principal's user telephone number from the LDAP directory service
     */
    public String getTelephoneNumber();
    
    /**
     * the user principal's user email address from the LDAP directory service
     */
    public String getEmail();

	/**
	 * returns the LDAP roles the user has
	 */
	public Set<String> getLdapRoles();
}
