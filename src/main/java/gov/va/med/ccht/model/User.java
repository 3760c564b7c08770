/*
 * Maps a row of ht.app_user, the same table SimpleUser reads, as a full user. It holds the
 * principal fields from UserPrincipalImpl, the registration's status and reasons, places and
 * vendor, login and lock dates, and the role and group sets. isEnabled combines the status code
 * with isInactive to decide sign-in, while isAccountLocked looks only at the lock date. Roles and
 * groups are owned by UserRole and AppUserGroup through their user link, so addUserGroup sets that
 * link before adding. The audit columns are mapped here directly rather than through
 * CCHTAuditFields.
 */
package gov.va.med.ccht.model;

import gov.va.med.ccht.model.common.SimpleFacility;
import gov.va.med.ccht.model.common.SimpleVisn;
import gov.va.med.ccht.model.common.Vendor;
import gov.va.med.ccht.model.terminology.InactiveReason;
import gov.va.med.ccht.model.terminology.RegistrationDeniedReason;
import gov.va.med.ccht.model.terminology.RegistrationReason;
import gov.va.med.ccht.model.terminology.RegistrationStatus;
import gov.va.med.fw.model.UserPrincipalImpl;
import gov.va.med.fw.model.ldap.LdapPerson;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A registered user of the application: the signed-in principal, the registration and its status,
 * the user's VISN, facilities and vendor, roles, login bookkeeping and inactivation.
 */
@Entity
@Table(schema = "ht", name = "app_user")
public class User extends UserPrincipalImpl<User> {

	private static final long serialVersionUID = -6745125542962617395L;

	/** Registration status code of an approved user. */
	public static final String APPROVED = "2";

	private Long id;
	private RegistrationStatus registrationStatus;
	private RegistrationReason registrationReason;
	private RegistrationDeniedReason registrationDeniedReason;
	private InactiveReason inactiveReason;
	private Date inactiveDate;
	private SimpleVisn visn;
	private SimpleFacility facility;
	private SimpleFacility secondaryFacility;
	private Vendor vendor;
	private Short loginFailedCount;
	private Date loginFailedDate;
	private Date lastLoginDate;
	private Date accountLockDate;
	/**
	 * Starts as an empty set, so roles can be added to a new user before any load. When Hibernate
	 * loads the row, it replaces the set through setRoles; the group set behaves the same way.
	 */
	private Set<UserRole> roles = new HashSet<UserRole>();
	private Set<AppUserGroup> userGroups = new HashSet<AppUserGroup>();
	private String recordCreatedBy;
	private Date recordCreatedDate;
	private String recordModifiedBy;
	private Date recordModifiedDate;
	private short recordModifiedCount;

	public User() {
	}

	public User(String userName) {
		super(userName);
	}

	/**
	 * A user holding what the light entity has: id, account name, names, VISN, facility and vendor.
	 */
	public User(SimpleUser simpleUser) {
		super(simpleUser.getUserCredentials().getUserID());
		this.id = simpleUser.getId();
		setFirstName(simpleUser.getFirstName());
		setMiddleName(simpleUser.getMiddleName());
		setLastName(simpleUser.getLastName());
		this.visn = simpleUser.getVisn();
		this.facility = simpleUser.getFacility();
		this.vendor = simpleUser.getVendor();
	}

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "APP_USER_ID")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * The account name.
	 */
	@Transient
	public String getName() {
		return getUsername();
	}

	/**
	 * Writes into the embedded credentials, so getUserCredentials must not return null here.
	 */
	public void setName(String name) {
		getUserCredentials().setUserID(name);
	}

	/**
	 * Takes the account name, names, e-mail address and telephone number from the directory.
	 */
	public void setLdapPerson(LdapPerson person) {
		setName(person.getSamAccountName());
		setFirstName(person.getFirstName());
		setMiddleName(person.getMiddleName());
		setLastName(person.getLastName());
		setEmail(person.getEmail());
		setTelephoneNumber(person.getTelephoneNumber());
	}

	/**
	 * Wraps the single name in a singleton set and hands it to the set-taking overload.
	 */
	public boolean isRoleGranted(String roleName) {
		return isRoleGranted(Collections.singleton(roleName));
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "REGISTRATION_STATUS_ID")
	public RegistrationStatus getRegistrationStatus() {
		return registrationStatus;
	}

	public void setRegistrationStatus(RegistrationStatus registrationStatus) {
		this.registrationStatus = registrationStatus;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "REGISTRATION_REASON_ID")
	public RegistrationReason getRegistrationReason() {
		return registrationReason;
	}

	public void setRegistrationReason(RegistrationReason registrationReason) {
		this.registrationReason = registrationReason;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "REGISTRATION_DENIED_REASON_ID")
	public RegistrationDeniedReason getRegistrationDeniedReason() {
		return registrationDeniedReason;
	}

	public void setRegistrationDeniedReason(RegistrationDeniedReason registrationDeniedReason) {
		this.registrationDeniedReason = registrationDeniedReason;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "INACTIVE_REASON_ID")
	public InactiveReason getInactiveReason() {
		return inactiveReason;
	}

	public void setInactiveReason(InactiveReason inactiveReason) {
		this.inactiveReason = inactiveReason;
	}

	@Column(name = "INACTIVE_DATE")
	public Date getInactiveDate() {
		return inactiveDate;
	}

	public void setInactiveDate(Date inactiveDate) {
		this.inactiveDate = inactiveDate;
	}

	/**
	 * Inactive from the inactivation date on.
	 */
	@Transient
	public boolean isInactive() {
		// Compares with the current time on each call. Any date up to now makes the user inactive,
		// a future date leaves the user active until it passes, and null means never inactivated.
		// Example: an inactiveDate one hour ahead gives false now and true an hour later.
		return inactiveDate != null && !inactiveDate.after(new Date());
	}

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
	@JoinColumn(name = "SECONDARY_FACILITY_ID")
	public SimpleFacility getSecondaryFacility() {
		return secondaryFacility;
	}

	public void setSecondaryFacility(SimpleFacility secondaryFacility) {
		this.secondaryFacility = secondaryFacility;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "VENDOR_ID")
	public Vendor getVendor() {
		return vendor;
	}

	public void setVendor(Vendor vendor) {
		this.vendor = vendor;
	}

	/**
	 * A Short object, so null means no count is stored, which is not the same as zero.
	 */
	@Column(name = "LOGIN_FAILED_COUNT")
	public Short getLoginFailedCount() {
		return loginFailedCount;
	}

	public void setLoginFailedCount(Short loginFailedCount) {
		this.loginFailedCount = loginFailedCount;
	}

	@Column(name = "LOGIN_FAILED_DATE")
	public Date getLoginFailedDate() {
		return loginFailedDate;
	}

	public void setLoginFailedDate(Date loginFailedDate) {
		this.loginFailedDate = loginFailedDate;
	}

	@Column(name = "LAST_LOGIN_DATE")
	public Date getLastLoginDate() {
		return lastLoginDate;
	}

	public void setLastLoginDate(Date lastLoginDate) {
		this.lastLoginDate = lastLoginDate;
	}

	@Column(name = "ACCOUNT_LOCK_DATE")
	public Date getAccountLockDate() {
		return accountLockDate;
	}

	public void setAccountLockDate(Date accountLockDate) {
		this.accountLockDate = accountLockDate;
	}

	@Transient
	public boolean isAccountLocked() {
		// Locked whenever a lock date is set, however old; setting it to null unlocks.
		return accountLockDate != null;
	}

	/**
	 * Only an approved registration may sign in.
	 */
	@Transient
	public boolean isEnabled() {
		// Example: status code "2" with no inactive date gives true. Code "2" with a past inactive
		// date gives false, and so does any other code or a missing status. The lock date plays no
		// part here.
		return registrationStatus != null && APPROVED.equals(registrationStatus.getCode()) && !isInactive();
	}

	/**
	 * Removing a UserRole from this set deletes its row on flush, through orphan removal, and
	 * saving the user saves new roles. Each UserRole must point back to this user, because its
	 * user link owns the join column.
	 */
	@OneToMany(mappedBy = "user", fetch = FetchType.EAGER, cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<UserRole> getRoles() {
		return roles;
	}

	public void setRoles(Set<UserRole> roles) {
		this.roles = roles;
	}

	/**
	 * The same rules as for roles apply; addUserGroup sets the back link.
	 */
	@OneToMany(mappedBy = "user", fetch = FetchType.EAGER, cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<AppUserGroup> getUserGroups() {
		return userGroups;
	}

	public void setUserGroups(Set<AppUserGroup> userGroups) {
		this.userGroups = userGroups;
	}

	public void addUserGroup(AppUserGroup userGroup) {
		// Sets the owning side first; without it the group's APP_USER_ID would be null when the
		// row is inserted.
		userGroup.setUser(this);
		userGroups.add(userGroup);
	}

	/**
	 * These five fields map the same columns as CCHTAuditFields, and nothing in this class fills
	 * them.
	 */
	@Column(name = "RECORD_CREATED_BY")
	public String getRecordCreatedBy() {
		return recordCreatedBy;
	}

	public void setRecordCreatedBy(String recordCreatedBy) {
		this.recordCreatedBy = recordCreatedBy;
	}

	@Column(name = "RECORD_CREATED_DATE")
	public Date getRecordCreatedDate() {
		return recordCreatedDate;
	}

	public void setRecordCreatedDate(Date recordCreatedDate) {
		this.recordCreatedDate = recordCreatedDate;
	}

	@Column(name = "RECORD_MODIFIED_BY")
	public String getRecordModifiedBy() {
		return recordModifiedBy;
	}

	public void setRecordModifiedBy(String recordModifiedBy) {
		this.recordModifiedBy = recordModifiedBy;
	}

	@Column(name = "RECORD_MODIFIED_DATE")
	public Date getRecordModifiedDate() {
		return recordModifiedDate;
	}

	public void setRecordModifiedDate(Date recordModifiedDate) {
		this.recordModifiedDate = recordModifiedDate;
	}

	@Column(name = "RECORD_MODIFIED_COUNT")
	public short getRecordModifiedCount() {
		return recordModifiedCount;
	}

	public void setRecordModifiedCount(short recordModifiedCount) {
		this.recordModifiedCount = recordModifiedCount;
	}
}
