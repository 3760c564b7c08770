package gov.va.med.ccht.controller;

import gov.va.med.ccht.model.User;
import gov.va.med.ccht.service.common.SecurityService;
import gov.va.med.ccht.ui.interceptor.CommonReferenceDataInterceptor;
import gov.va.med.fw.model.ldap.SearchCriteria;
import gov.va.med.fw.security.SimpleRole;
import gov.va.med.fw.util.StringUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The two lists the user administration page returns to: users, and registrations waiting for a
 * decision. Each links to ShowManageUsersEdit.html.
 */
@Controller
public class ManageUsersController {

	/**
	 * Every search reads users and roles through this service; the page gets no other data source.
	 */
	@Autowired
	private SecurityService securityService;

	/**
	 * Users by account name, or by last name and first name's start, or by role; with none of
	 * these, every user who holds a role.
	 */
	@RequestMapping(value = "/manageUsersSearch.html", method = RequestMethod.GET)
	public String searchUsers(Model model, @RequestParam(required = false) String userName,
			@RequestParam(required = false) String lastName, @RequestParam(required = false) String firstName,
			@RequestParam(required = false) String role) throws Exception {
		SearchCriteria criteria = new SearchCriteria();
		// Account names are matched in upper case, so "jsmith" finds the account stored as
		// "JSMITH".
		criteria.setSAMAccountName(StringUtils.upperCase(userName));
		criteria.setLastName(lastName);
		criteria.setFirstName(firstName);
		List<SimpleRole> roles = securityService.getAllSimpleRoles();
		// A chosen role narrows any search. With no account name and no last name, every role is
		// added, so a first name alone is still limited to users who hold some role.
		if (StringUtils.isNotEmpty(role)) {
			criteria.getRoles().add(role);
		} else if (StringUtils.isEmpty(userName) && StringUtils.isEmpty(lastName)) {
			for (SimpleRole simpleRole : roles) {
				criteria.getRoles().add(simpleRole.getName());
			}
		}
		model.addAttribute("users", securityService.findAppUsers(criteria));
		// The full role list goes back to the page whatever was searched, so the role choice can
		// be redrawn.
		model.addAttribute("roles", roles);
		return "manageUsersSearch";
	}

	/**
	 * Registrations not approved yet: all of them for a National Administrator, otherwise those of
	 * the administrator's VISN or facility.
	 */
	@RequestMapping(value = "/manageRegistrations.html", method = RequestMethod.GET)
	public String registrations(Model model) throws Exception {
		User currentUser = CommonReferenceDataInterceptor.getCurrentUserAsOrNull(User.class);
		Integer visnId = null;
		Integer facilityId = null;
		// Precedence: National Administrator sees everything; a VISN Administrator with a VISN
		// sees that VISN; anyone else is filtered by facility. If a user has neither place, both
		// ids stay null.
		if (!currentUser.isPermissionGranted("National Administrator")) {
			if (currentUser.isPermissionGranted("VISN Administrator") && currentUser.getVisn() != null) {
				visnId = currentUser.getVisn().getId();
			} else if (currentUser.getFacility() != null) {
				facilityId = currentUser.getFacility().getId();
			}
		}
		model.addAttribute("registrations", securityService.getSubmittedRegistrations(visnId, facilityId));
		return "manageRegistrations";
	}
}
