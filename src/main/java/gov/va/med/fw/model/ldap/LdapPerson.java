/*
 * Carries a directory entry's distinguished name and account name, plus the same name, e-mail and
 * telephone fields that UserPrincipalImpl stores, and the entry's group memberships. It is a plain
 * serializable value with no mapping or logic.
 */
package gov.va.med.fw.model.ldap;

import java.io.Serializable;
import java.util.List;

/**
 * A person as the directory holds them.
 */
public class LdapPerson implements Serializable {

	private static final long serialVersionUID = -1371316270530683374L;

	/**
	 * The entry's full directory name, distinct from the short account name kept beside it.
	 */
	private String distinguishedName;
	private String samAccountName;
	private String firstName;
	private String middleName;
	private String lastName;
	private String email;
	private String telephoneNumber;
	/**
	 * Unlike the lists in SearchCriteria it has no default, so getGroups returns null until
	 * setGroups runs, and callers must allow for that.
	 */
	private List<String> groups;

	public String getDistinguishedName() {
		return distinguishedName;
	}

	public void setDistinguishedName(String distinguishedName) {
		this.distinguishedName = distinguishedName;
	}

	public String getSamAccountName() {
		return samAccountName;
	}

	public void setSamAccountName(String samAccountName) {
		this.samAccountName = samAccountName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTelephoneNumber() {
		return telephoneNumber;
	}

	public void setTelephoneNumber(String telephoneNumber) {
		this.telephoneNumber = telephoneNumber;
	}

	/**
	 * The distinguished names of the groups the person belongs to.
	 */
	public List<String> getGroups() {
		return groups;
	}

	public void setGroups(List<String> groups) {
		this.groups = groups;
	}
}
