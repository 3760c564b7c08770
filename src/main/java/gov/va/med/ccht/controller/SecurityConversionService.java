/*
 * Converts between a User and the user administration form, in both directions. The User-to-form
 * direction builds name/code terms for display. The form-to-User direction applies the
 * administrator's choices and stamps who changed the user and when. Both wrap any failure in
 * ConversionServiceException naming the user. Role changes go through setRoles, which compares
 * role names and loads new roles through SecurityDAO. A term whose value is
 * CchtController.NEGATIVE_ONE is read as no choice.
 */
package gov.va.med.ccht.controller;

import gov.va.med.ccht.model.AppUserGroup;
import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.UserRole;
import gov.va.med.ccht.model.common.Vendor;
import gov.va.med.ccht.model.terminology.InactiveReason;
import gov.va.med.ccht.model.terminology.RegistrationDeniedReason;
import gov.va.med.ccht.model.terminology.RegistrationReason;
import gov.va.med.ccht.model.terminology.RegistrationStatus;
import gov.va.med.ccht.model.terminology.UserGroup;
import gov.va.med.ccht.persistent.SecurityDAO;
import gov.va.med.ccht.service.common.TerminologyService;
import gov.va.med.ccht.service.common.facility.FacilityService;
import gov.va.med.ccht.service.common.vendor.VendorService;
import gov.va.med.ccht.service.common.visn.VisnService;
import gov.va.med.fw.model.lookup.Lookup;
import gov.va.med.fw.security.SecurityContextHelper;
import gov.va.med.fw.ui.conversion.ConversionServiceException;
import gov.va.med.ccht.ui.model.UserForm;
import gov.va.med.fw.ui.model.TermType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Converts between a User and the user administration page's UserForm. Lookups go to the form as
 * name and code; the VISN and facility by their codes, the vendor by its name, roles by name.
 */
@Component
public class SecurityConversionService {

	@Autowired
	private TerminologyService terminologyService;
	@Autowired
	private VisnService visnService;
	@Autowired
	private FacilityService facilityService;
	@Autowired
	private VendorService vendorService;
	@Autowired
	private SecurityDAO securityDAO;

	public void convert(User user, UserForm form) throws ConversionServiceException {
		try {
			// An unsaved user gives a null id rather than text.
			form.setId(user.getId() == null ? null : String.valueOf(user.getId()));
			form.setUserName(user.getUsername());
			form.setFirstName(user.getFirstName());
			form.setLastName(user.getLastName());
			form.setEmail(user.getEmail());
			List<TermType> roles = new ArrayList<TermType>();
			for (UserRole userRole : user.getRoles()) {
				// Each role name is both label and value, the same names setRoles compares when
				// the form comes back.
				roles.add(new TermType(userRole.getRole().getName(), userRole.getRole().getName()));
			}
			form.setRoles(roles);
			form.setRegistrationStatus(term(user.getRegistrationStatus()));
			form.setRegistrationReason(term(user.getRegistrationReason()));
			form.setRegistrationDeniedReason(term(user.getRegistrationDeniedReason()));
			form.setInactiveReason(term(user.getInactiveReason()));
			Iterator<AppUserGroup> groups = user.getUserGroups().iterator();
			// Only the first group from the user's group collection is shown; any others do not
			// appear.
			form.setUserGroup(groups.hasNext() ? term(groups.next().getUserGroup()) : null);
			// The VISN value is its code, which convert later passes to getSimpleVisn.
			form.setVisn(user.getVisn() == null ? null : term(user.getVisn().getName(), user.getVisn().getCode()));
			form.setFacility(user.getFacility() == null ? null
					: term(user.getFacility().getName(), user.getFacility().getStationNumber()));
			form.setVendor(user.getVendor() == null ? null : term(user.getVendor().getName(), user.getVendor().getCode()));
			form.setAccountLockDate(user.getAccountLockDate());
			form.setInactiveDate(user.getInactiveDate());
		} catch (Exception e) {
			// Any failure, including a NullPointerException from a missing related record, is
			// wrapped with the user name.
			throw new ConversionServiceException("Conversion of user " + user.getUsername() + " failed", e);
		}
	}

	/**
	 * Stores the form's choices on the user: status, reasons, group, places, roles, lock and
	 * inactivation, and who changed the user.
	 */
	public void convert(UserForm form, User user) throws ConversionServiceException {
		try {
			// An assigned status id takes precedence over the status term. With neither, the
			// status is left unchanged.
			String status = form.getAssignedRegistrationStatusId() != null ? form.getAssignedRegistrationStatusId()
					: value(form.getRegistrationStatus());
			if (status != null) {
				user.setRegistrationStatus(terminologyService.getByCode(RegistrationStatus.class, status));
			}
			// The job description id is a RegistrationReason code; when it is absent, the reason
			// stays as it is.
			if (form.getJobDescriptionId() != null) {
				user.setRegistrationReason(terminologyService.getByCode(RegistrationReason.class, form.getJobDescriptionId()));
			}
			// The denied reason is always set from the form's value, even when that value is null
			// or NEGATIVE_ONE.
			user.setRegistrationDeniedReason(
					terminologyService.getByCode(RegistrationDeniedReason.class, value(form.getRegistrationDeniedReason())));
			// An assigned group changes only the first existing group. A user with no group gets
			// none added.
			if (form.getAssignedUserGroup() != null && !user.getUserGroups().isEmpty()) {
				user.getUserGroups().iterator().next()
						.setUserGroup(terminologyService.getByCode(UserGroup.class, form.getAssignedUserGroup()));
			}
			// A missing VISN, facility or vendor term clears that place on the user.
			user.setVisn(form.getVisn() == null ? null : visnService.getSimpleVisn(form.getVisn().getValue()));
			user.setFacility(form.getFacility() == null ? null : facilityService.getSimpleFacility(form.getFacility().getValue()));
			// The vendor is matched by the term's label, the vendor name. An unknown name gives
			// null.
			user.setVendor(form.getVendor() == null ? null : vendorByName(form.getVendor().getLabel()));
			// With no roles selected, the empty list makes setRoles remove every role.
			setRoles(user, form.getSelectedRoles() == null ? new ArrayList<String>() : Arrays.asList(form.getSelectedRoles()));
			boolean locked = Boolean.TRUE.equals(form.getLocked());
			// Not locked clears the date. Locked with an existing date keeps it. Newly locked
			// takes the form's date. For example, a user locked since an earlier date keeps that
			// date when saved again.
			user.setAccountLockDate(!locked ? null : user.getAccountLockDate() != null ? user.getAccountLockDate() : form.getAccountLockDate());
			boolean inactive = Boolean.TRUE.equals(form.getInactive());
			user.setInactiveDate(inactive ? form.getInactiveDate() : null);
			// The inactive date and reason are kept only while the user is inactive, and are
			// cleared otherwise.
			user.setInactiveReason(inactive ? terminologyService.getByCode(InactiveReason.class, value(form.getInactiveReason())) : null);
			user.setRecordModifiedBy(SecurityContextHelper.getUserName());
			user.setRecordModifiedDate(new Date());
			// The counter is cast back to short after adding one.
			user.setRecordModifiedCount((short) (user.getRecordModifiedCount() + 1));
		} catch (Exception e) {
			throw new ConversionServiceException("Conversion of user " + user.getUsername() + " failed", e);
		}
	}

	/**
	 * Keeps the roles still chosen, drops the others and adds the new ones.
	 */
	private void setRoles(User user, List<String> names) throws Exception {
		// This works on a copy, so the caller's list is never changed. Each remove takes out only
		// one occurrence.
		List<String> missing = new ArrayList<String>(names);
		for (Iterator<UserRole> it = user.getRoles().iterator(); it.hasNext();) {
			String name = it.next().getRole().getName();
			// For example, with roles A and B and names B and C: A is removed, B is kept, and C
			// remains to be added.
			if (!missing.remove(name)) {
				it.remove();
			}
		}
		// The LinkedHashSet adds a repeated name only once, in first-seen order.
		for (String name : new LinkedHashSet<String>(missing)) {
			user.getRoles().add(new UserRole(user, securityDAO.getSimpleRoleByName(name)));
		}
	}

	private Vendor vendorByName(String name) throws Exception {
		// The first vendor whose name equals the label exactly (case matters) is returned, or null
		// if none does.
		for (Vendor vendor : vendorService.getAllVendors()) {
			if (vendor.getName().equals(name)) {
				return vendor;
			}
		}
		return null;
	}

	private static TermType term(Lookup lookup) {
		return lookup == null ? null : term(lookup.getName(), lookup.getCode());
	}

	private static TermType term(String label, String value) {
		return new TermType(label, value);
	}

	/**
	 * NEGATIVE_ONE is treated like no term at all, so it never reaches getByCode as a code.
	 */
	private static String value(TermType term) {
		return term == null || CchtController.NEGATIVE_ONE.equals(term.getValue()) ? null : term.getValue();
	}
}
