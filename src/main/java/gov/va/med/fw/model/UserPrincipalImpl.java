/*
 * Describes one user or anonymous process for authentication and authorization. User ID, password,
 * anonymous flag and logical name are not fields here but live in the credentials object, and
 * those accessors delegate to it. Permission checks look in the granted authorities and role
 * checks in the directory role names. The account-state methods derive from isInactive and
 * isAccountLocked, which in this class always report an active, unlocked account.
 */
package gov.va.med.fw.model;

import gov.va.med.fw.security.UserCredentials;
import gov.va.med.fw.security.UserPrincipal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.springframework.security.core.GrantedAuthority;

/**
 * The principal of a signed-in user or of an anonymous process: its credentials, names, directory
 * attributes and granted authorities. The stored user maps the credentials, names, e-mail and
 * telephone number; the rest lives for the session only.
 */
@MappedSuperclass
public class UserPrincipalImpl<T> extends AbstractEntity implements UserPrincipal<T> {

	private static final long serialVersionUID = -1488402418839214455L;

	/**
	 * Starts as an empty credentials object so the constructors can set the user ID at once;
	 * getUsername and getPassword tolerate null here, but setPassword, isAnonymous, setAnonymous
	 * and setLogicalName need it non-null.
	 */
	private UserCredentials userCredentials = new UserCredentials();
	private String firstName;
	private String middleName;
	private String lastName;
	private String email;
	private String telephoneNumber;
	private String department;
	private String title;
	private String description;
	private String office;
	private TimeZone currentTimeZone;
	/**
	 * Both collections start empty, so isRoleGranted and isPermissionGranted answer false before
	 * anything is loaded.
	 */
	private Set<String> ldapRoles = new HashSet<String>();
	private List<GrantedAuthority> authorities = new ArrayList<GrantedAuthority>();

	public UserPrincipalImpl() {
	}

	public UserPrincipalImpl(String userName) {
		userCredentials.setUserID(userName);
	}

	public UserPrincipalImpl(String userName, String password) {
		// Sets the user ID through the one-argument constructor before adding the password.
		this(userName);
		userCredentials.setPassword(password);
	}

	@Embedded
	public UserCredentials getUserCredentials() {
		return userCredentials;
	}

	public void setUserCredentials(UserCredentials userCredentials) {
		this.userCredentials = userCredentials;
	}

	@Transient
	public String getUsername() {
		// Checks for null because setUserCredentials can store null.
		return userCredentials == null ? null : userCredentials.getUserID();
	}

	@Transient
	public String getPassword() {
		return userCredentials == null ? null : userCredentials.getPassword();
	}

	public void setPassword(String password) {
		userCredentials.setPassword(password);
	}

	@Transient
	public boolean isAnonymous() {
		return userCredentials.isAnonymous();
	}

	public void setAnonymous(boolean anonymous) {
		userCredentials.setAnonymous(anonymous);
	}

	/**
	 * The name an anonymous process goes by, such as a scheduled job's.
	 */
	public void setLogicalName(String logicalName) {
		userCredentials.setLogicalID(logicalName);
	}

	@Column(name = "FIRST_NAME")
	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	@Column(name = "MIDDLE_NAME")
	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	@Column(name = "LAST_NAME")
	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	@Column(name = "EMAIL")
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Column(name = "TELEPHONE_NUMBER")
	public String getTelephoneNumber() {
		return telephoneNumber;
	}

	public void setTelephoneNumber(String telephoneNumber) {
		this.telephoneNumber = telephoneNumber;
	}

	@Transient
	public String getFullName() {
		StringBuilder name = new StringBuilder();
		// Joins the non-empty parts with single spaces: first "Ann", middle null, last "Lee" gives
		// "Ann Lee"; with no parts the result is the empty string, not null.
		for (String part : new String[] { firstName, middleName, lastName }) {
			if (part != null && part.length() > 0) {
				if (name.length() > 0) {
					name.append(' ');
				}
				name.append(part);
			}
		}
		return name.toString();
	}

	@Transient
	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	@Transient
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Transient
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Transient
	public String getOffice() {
		return office;
	}

	public void setOffice(String office) {
		this.office = office;
	}

	@Transient
	public TimeZone getCurrentTimeZone() {
		return currentTimeZone;
	}

	public void setCurrentTimeZone(TimeZone timeZone) {
		this.currentTimeZone = timeZone;
	}

	@Transient
	public Set<String> getLdapRoles() {
		return ldapRoles;
	}

	public void setLdapRoles(Set<String> ldapRoles) {
		this.ldapRoles = ldapRoles;
	}

	@Transient
	public Collection<? extends GrantedAuthority> getAuthorities() {
		return authorities;
	}

	public void setAuthorities(List<GrantedAuthority> authorities) {
		this.authorities = authorities;
	}

	/**
	 * Whether one of the granted authorities has the given name.
	 */
	public boolean isPermissionGranted(String permission) {
		// A null permission or a null authority list answers false; otherwise the match is exact
		// and case-sensitive against each authority's name.
		if (permission == null || authorities == null) {
			return false;
		}
		for (GrantedAuthority authority : authorities) {
			if (permission.equals(authority.getAuthority())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Whether any of the given role names is one of the principal's roles.
	 */
	public boolean isRoleGranted(Collection roles) {
		if (roles == null) {
			return false;
		}
		for (Object role : roles) {
			// Each role is compared by its toString text, so non-string role objects match by
			// name, and null entries are skipped. E.g. roles [null, "admin"] against ldapRoles
			// {"admin"} gives true.
			if (role != null && ldapRoles != null && ldapRoles.contains(role.toString())) {
				return true;
			}
		}
		return false;
	}

	@Transient
	public boolean isInactive() {
		return false;
	}

	@Transient
	public Date getInactiveDate() {
		return null;
	}

	@Transient
	public String getInactiveMessage() {
		// With isInactive false in this class the message is always null; a subclass that
		// overrides isInactive gets a message naming the user.
		return isInactive() ? "The account of " + getUsername() + " is inactive." : null;
	}

	@Transient
	public boolean isAccountLocked() {
		return false;
	}

	@Transient
	public boolean isAccountNonExpired() {
		return true;
	}

	@Transient
	public boolean isAccountNonLocked() {
		// Derived from isAccountLocked, as isEnabled is from isInactive, so overriding those two
		// changes these flags too.
		return !isAccountLocked();
	}

	@Transient
	public boolean isCredentialsNonExpired() {
		return true;
	}

	@Transient
	public boolean isEnabled() {
		return !isInactive();
	}

	@Override
	protected void buildToString(ToStringBuilder builder) {
		// Only the credentials and the first and last names go into toString; the middle name,
		// contact details, roles and authorities are left out.
		builder.append("userCredentials", userCredentials).append("firstName", firstName).append("lastName", lastName);
	}
}
