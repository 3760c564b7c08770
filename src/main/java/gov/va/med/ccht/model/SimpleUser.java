/*
 * Maps a read-only view of the ht.app_user table, the same rows User maps. It holds only the id,
 * the embedded credentials, the names and eager links to VISN, facility and vendor. Hibernate's
 * @Immutable makes it skip updates to loaded instances, so changes made through the setters are
 * not written back. The User(SimpleUser) constructor turns one of these into a full User.
 */
package gov.va.med.ccht.model;

import gov.va.med.ccht.model.common.SimpleFacility;
import gov.va.med.ccht.model.common.SimpleVisn;
import gov.va.med.ccht.model.common.Vendor;
import gov.va.med.fw.security.UserCredentials;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Immutable;

/**
 * A user's account name, names, VISN, facility and vendor only, read from the same table as User,
 * for user searches.
 */
@Entity
@Immutable
@Table(schema = "ht", name = "app_user")
public class SimpleUser implements Serializable {

	private static final long serialVersionUID = 4533400236401958785L;

	private Long id;
	private UserCredentials userCredentials;
	private String firstName;
	private String middleName;
	private String lastName;
	private SimpleVisn visn;
	private SimpleFacility facility;
	private Vendor vendor;

	@Id
	@Column(name = "APP_USER_ID")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * The embedded credentials' columns are declared in UserCredentials. The User constructor
	 * reads the account name from their user id, so they must not be null there.
	 */
	@Embedded
	public UserCredentials getUserCredentials() {
		return userCredentials;
	}

	public void setUserCredentials(UserCredentials userCredentials) {
		this.userCredentials = userCredentials;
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

	/**
	 * The VISN, facility and vendor load together with the user, so a search result can show them
	 * without loading them later.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "VISN_ID")
	public SimpleVisn getVisn() {
		return visn;
	}

	public void setVisn(SimpleVisn visn) {
		this.visn = visn;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "FACILITY_ID")
	public SimpleFacility getFacility() {
		return facility;
	}

	public void setFacility(SimpleFacility facility) {
		this.facility = facility;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "VENDOR_ID")
	public Vendor getVendor() {
		return vendor;
	}

	public void setVendor(Vendor vendor) {
		this.vendor = vendor;
	}
}
