package gov.va.med.fw.model.ldap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What to look for among users: an account name, a last name with an optional first name, or a
 * set of roles narrowed by VISN names, station numbers and vendor names.
 */
public class SearchCriteria implements Serializable {

	private static final long serialVersionUID = 4409133040446307236L;

	/**
	 * Searching by account name is one of the three ways of searching.
	 */
	private String sAMAccountName;
	private String firstName;
	private String lastName;
	/**
	 * The lists start empty rather than null, but their setters accept null.
	 */
	private List<String> roles = new ArrayList<String>();
	private List<String> visns = new ArrayList<String>();
	private List<String> stations = new ArrayList<String>();
	private List<String> vendors = new ArrayList<String>();

	/**
	 * Because the name starts with two capitals, the bean property is "SAMAccountName", not a
	 * decapitalized form.
	 */
	public String getSAMAccountName() {
		return sAMAccountName;
	}

	public void setSAMAccountName(String sAMAccountName) {
		this.sAMAccountName = sAMAccountName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/**
	 * Returns the list itself, so a caller can add roles to it directly.
	 */
	public List<String> getRoles() {
		return roles;
	}

	public void setRoles(List<String> roles) {
		this.roles = roles;
	}

	public List<String> getVisns() {
		return visns;
	}

	public void setVisns(List<String> visns) {
		this.visns = visns;
	}

	public List<String> getStations() {
		return stations;
	}

	public void setStations(List<String> stations) {
		this.stations = stations;
	}

	public List<String> getVendors() {
		return vendors;
	}

	public void setVendors(List<String> vendors) {
		this.vendors = vendors;
	}
}
