/*
 * Carries one user between the user administration page and the code that fills and reads it. Most
 * references appear twice: as a TermType for display (registrationStatus, userGroup, visn,
 * facility, vendor, inactiveReason, registrationDeniedReason) and as a String id posted back by
 * the page's lists (assignedRegistrationStatusId and its neighbours). Nothing in the class keeps
 * the two forms of a reference in step or checks any value. Every member is a plain getter or
 * setter.
 */
package gov.va.med.ccht.ui.model;

import gov.va.med.fw.ui.model.Form;
import gov.va.med.fw.ui.model.TermType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A user on the user administration page: the user's registration, places, roles, lock and
 * inactivation, with the ids the page's lists select ("-1" for none).
 */
public class UserForm extends Form {

	private String userName;
	private String firstName;
	private String lastName;
	private String email;
	/**
	 * fromPage and returnPage are stored exactly as given; nothing here checks or resolves them.
	 */
	private String fromPage;
	private String returnPage;
	/**
	 * roles and availableRoles start empty, while assignedRoles and selectedRoles start null, so
	 * readers of the latter two must allow for null.
	 */
	private List<TermType> roles = new ArrayList<TermType>();
	private List<TermType> availableRoles = new ArrayList<TermType>();
	private List<String> assignedRoles;
	/**
	 * An array, as a multi-select binds it; separate from assignedRoles, and setting one leaves
	 * the other unchanged.
	 */
	private String[] selectedRoles;
	private TermType registrationStatus;
	private TermType registrationDeniedReason;
	private TermType registrationReason;
	private TermType userGroup;
	private TermType visn;
	private TermType facility;
	private TermType vendor;
	private TermType inactiveReason;
	/**
	 * Ids are held as text as the lists post them, so a caller parsing one into a number must
	 * handle "-1" and null as well as real ids.
	 */
	private String assignedRegistrationStatusId;
	private String jobDescriptionId;
	private String assignedUserGroup;
	private String assignedFacilityId;
	private String assignedVendorId;
	private String assignedVisnId;
	private String inactiveReasonId;
	/**
	 * Kept apart from inactiveDate; setting either leaves the other as it was.
	 */
	private String inactivationDateAsString;
	private String registrationDeniedReasonId;
	/**
	 * Boolean objects rather than primitives, so locked and inactive can each be null besides true
	 * and false; unboxing a null one into a boolean throws NullPointerException.
	 */
	private Boolean locked;
	private Boolean inactive;
	/**
	 * Dates are stored as given; nothing here ties accountLockDate to locked or inactiveDate to
	 * inactive.
	 */
	private Date accountLockDate;
	private Date inactiveDate;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFromPage() {
		return fromPage;
	}

	public void setFromPage(String fromPage) {
		this.fromPage = fromPage;
	}

	public String getReturnPage() {
		return returnPage;
	}

	public void setReturnPage(String returnPage) {
		this.returnPage = returnPage;
	}

	public List<TermType> getRoles() {
		return roles;
	}

	public void setRoles(List<TermType> roles) {
		this.roles = roles;
	}

	public List<TermType> getAvailableRoles() {
		return availableRoles;
	}

	public void setAvailableRoles(List<TermType> availableRoles) {
		this.availableRoles = availableRoles;
	}

	public List<String> getAssignedRoles() {
		return assignedRoles;
	}

	public void setAssignedRoles(List<String> assignedRoles) {
		this.assignedRoles = assignedRoles;
	}

	public String[] getSelectedRoles() {
		return selectedRoles;
	}

	public void setSelectedRoles(String[] selectedRoles) {
		this.selectedRoles = selectedRoles;
	}

	public TermType getRegistrationStatus() {
		return registrationStatus;
	}

	public void setRegistrationStatus(TermType registrationStatus) {
		this.registrationStatus = registrationStatus;
	}

	public TermType getRegistrationDeniedReason() {
		return registrationDeniedReason;
	}

	public void setRegistrationDeniedReason(TermType registrationDeniedReason) {
		this.registrationDeniedReason = registrationDeniedReason;
	}

	public TermType getRegistrationReason() {
		return registrationReason;
	}

	public void setRegistrationReason(TermType registrationReason) {
		this.registrationReason = registrationReason;
	}

	public TermType getUserGroup() {
		return userGroup;
	}

	public void setUserGroup(TermType userGroup) {
		this.userGroup = userGroup;
	}

	public TermType getVisn() {
		return visn;
	}

	public void setVisn(TermType visn) {
		this.visn = visn;
	}

	public TermType getFacility() {
		return facility;
	}

	public void setFacility(TermType facility) {
		this.facility = facility;
	}

	public TermType getVendor() {
		return vendor;
	}

	public void setVendor(TermType vendor) {
		this.vendor = vendor;
	}

	public TermType getInactiveReason() {
		return inactiveReason;
	}

	public void setInactiveReason(TermType inactiveReason) {
		this.inactiveReason = inactiveReason;
	}

	public String getAssignedRegistrationStatusId() {
		return assignedRegistrationStatusId;
	}

	public void setAssignedRegistrationStatusId(String assignedRegistrationStatusId) {
		this.assignedRegistrationStatusId = assignedRegistrationStatusId;
	}

	public String getJobDescriptionId() {
		return jobDescriptionId;
	}

	public void setJobDescriptionId(String jobDescriptionId) {
		this.jobDescriptionId = jobDescriptionId;
	}

	public String getAssignedUserGroup() {
		return assignedUserGroup;
	}

	public void setAssignedUserGroup(String assignedUserGroup) {
		this.assignedUserGroup = assignedUserGroup;
	}

	public String getAssignedFacilityId() {
		return assignedFacilityId;
	}

	public void setAssignedFacilityId(String assignedFacilityId) {
		this.assignedFacilityId = assignedFacilityId;
	}

	public String getAssignedVendorId() {
		return assignedVendorId;
	}

	public void setAssignedVendorId(String assignedVendorId) {
		this.assignedVendorId = assignedVendorId;
	}

	public String getAssignedVisnId() {
		return assignedVisnId;
	}

	public void setAssignedVisnId(String assignedVisnId) {
		this.assignedVisnId = assignedVisnId;
	}

	public String getInactiveReasonId() {
		return inactiveReasonId;
	}

	public void setInactiveReasonId(String inactiveReasonId) {
		this.inactiveReasonId = inactiveReasonId;
	}

	public String getInactivationDateAsString() {
		return inactivationDateAsString;
	}

	public void setInactivationDateAsString(String inactivationDateAsString) {
		this.inactivationDateAsString = inactivationDateAsString;
	}

	public String getRegistrationDeniedReasonId() {
		return registrationDeniedReasonId;
	}

	public void setRegistrationDeniedReasonId(String registrationDeniedReasonId) {
		this.registrationDeniedReasonId = registrationDeniedReasonId;
	}

	/**
	 * Named get rather than is because the type is Boolean; JavaBeans tools expect the is prefix
	 * only for primitive boolean.
	 */
	public Boolean getLocked() {
		return locked;
	}

	public void setLocked(Boolean locked) {
		this.locked = locked;
	}

	public Boolean getInactive() {
		return inactive;
	}

	public void setInactive(Boolean inactive) {
		this.inactive = inactive;
	}

	public Date getAccountLockDate() {
		return accountLockDate;
	}

	public void setAccountLockDate(Date accountLockDate) {
		this.accountLockDate = accountLockDate;
	}

	public Date getInactiveDate() {
		return inactiveDate;
	}

	public void setInactiveDate(Date inactiveDate) {
		this.inactiveDate = inactiveDate;
	}
}
