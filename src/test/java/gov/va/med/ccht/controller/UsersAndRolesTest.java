/*
 * Tests user administration and role editing. Pending users are created by posting page 2 of
 * registration directly, then approved, denied or changed through the user edit post built by
 * decide. Results are checked in the stored user, in page model attributes and in mail read from
 * GreenMail by mailTo. Some tests change roles or users directly in the database over JDBC to set
 * up rights that no page grants. The last test creates a role and then replaces its permission
 * set.
 */
package gov.va.med.ccht.controller;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.hasEntry;
import static org.hamcrest.Matchers.hasKey;
import static org.hamcrest.Matchers.is;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import gov.va.med.ccht.WebTestBase;
import gov.va.med.ccht.model.User;
import gov.va.med.ccht.service.common.SecurityService;
import gov.va.med.fw.security.Permission;
import gov.va.med.fw.security.Role;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.sql.DataSource;

import org.hamcrest.Matchers;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.icegreen.greenmail.util.GreenMail;

public class UsersAndRolesTest extends WebTestBase {

	@Autowired
	private SecurityService securityService;

	@Autowired
	private GreenMail greenMail;

	@Autowired
	private DataSource dataSource;

	/**
	 * Posts page 2 without a session or page 1, and expects the user to be stored as pending.
	 */
	private void registerPending(String username, String reason, String facility) throws Exception {
		mvc.perform(post("/register_2.html").param("username", username).param("description", reason)
				.param("facility", facility)).andExpect(redirectedUrl("/registrationConfirm.html"));
	}

	/**
	 * Builds the user edit save. The underscore fields are Spring checkbox markers, so roles,
	 * locked and inactive bind as empty or false unless a test adds real values. The -1 ids leave
	 * vendor and inactive reason unset. status is sent as assignedRegistrationStatusId.
	 */
	private static MockHttpServletRequestBuilder decide(String username, String fromPage, String status) {
		return post("/manageUsersEdit.html").param("userName", username).param("fromPage", fromPage)
				.param("returnPage", "manageRegistrations.html").param("assignedRegistrationStatusId", status)
				.param("jobDescriptionId", "1").param("assignedUserGroup", "1").param("assignedVisnId", "1")
				.param("assignedFacilityId", "518").param("assignedVendorId", "-1").param("_selectedRoles", "on")
				.param("_locked", "on").param("_inactive", "on").param("inactiveReasonId", "-1");
	}

	/**
	 * Returns the subject of the first received message whose first To address matches, or null if
	 * none does.
	 */
	private String mailTo(String address) throws Exception {
		for (MimeMessage message : greenMail.getReceivedMessages()) {
			if (message.getRecipients(Message.RecipientType.TO)[0].toString().equals(address)) {
				return message.getSubject();
			}
		}
		return null;
	}

	@Test
	public void approvalGivesRolesMailsAndLetsTheUserIn() throws Exception {
		registerPending("ddavis", "1", "518");
		MockHttpSession session = new MockHttpSession();
		// Reusing the session lets the test see the one-time notice after the save. It shows on
		// the next list load and is gone on the one after.
		mvc.perform(as("jdoe", get("/manageRegistrations.html")).session(session))
				.andExpect(model().attribute("registrations", hasItem(hasProperty("username", is("ddavis")))));
		// Opening from approveReg titles the page for approval and lists each role unchecked.
		mvc.perform(as("jdoe", get("/ShowManageUsersEdit.html")).session(session).param("userName", "ddavis")
				.param("fromPage", "approveReg")).andExpect(view().name("manageUsersEdit"))
				.andExpect(model().attribute("pageTitle", "Approve Registration"))
				.andExpect(model().attribute("rolesMap", hasEntry("Care Coordinator", false)));

		// Status "2" with one role approves the user; the stored code below is "2".
		mvc.perform(as("jdoe", decide("ddavis", "approveReg", "2")).session(session).param("selectedRoles", "Care Coordinator"))
				.andExpect(redirectedUrl("manageRegistrations.html"));
		mvc.perform(as("jdoe", get("/manageRegistrations.html")).session(session))
				.andExpect(model().attribute("oneTimeUserNotification", "User updated successfully."));
		mvc.perform(as("jdoe", get("/manageRegistrations.html")).session(session))
				.andExpect(model().attributeDoesNotExist("oneTimeUserNotification"));

		User user = securityService.getUser("ddavis");
		assertEquals("2", user.getRegistrationStatus().getCode());
		assertEquals("Care Coordinator", user.getRoles().iterator().next().getRole().getName());
		assertEquals("518", user.getFacility().getStationNumber());
		assertTrue(mailTo("dan.davis@va.gov").contains("approved"));
		// The approved user now reaches home instead of being sent to registration.
		mvc.perform(as("ddavis", get("/home.html"))).andExpect(status().isOk());
	}

	@Test
	public void denialStoresDeniedAndMails() throws Exception {
		registerPending("eevans", "2", "402");
		// Status "3" with denied reason 2 stores a denial named "No business need", grants no
		// roles, and mails the user.
		mvc.perform(as("jdoe", decide("eevans", "denyReg", "3")).param("registrationDeniedReasonId", "2"))
				.andExpect(redirectedUrl("manageRegistrations.html"));
		User user = securityService.getUser("eevans");
		assertEquals("3", user.getRegistrationStatus().getCode());
		assertEquals("No business need", user.getRegistrationDeniedReason().getName());
		assertTrue(user.getRoles().isEmpty());
		assertTrue(mailTo("erin.evans@va.gov").contains("denied"));
	}

	@Test
	public void inactivationDateMayBeLeftEmptyAndADateGivenShutsTheUserOut() throws Exception {
		registerPending("cclark", "1", "518");
		// The user is approved first so that the later inactivation edits act on an approved
		// account.
		mvc.perform(as("jdoe", decide("cclark", "approveReg", "2")).param("selectedRoles", "Care Coordinator"))
				.andExpect(redirectedUrl("manageRegistrations.html"));
		// Marking the user inactive with an empty date is accepted and stores no inactive date.
		mvc.perform(as("jdoe", decide("cclark", "userSearch", "2")).param("selectedRoles", "Care Coordinator")
				.param("inactive", "true").param("inactivationDateAsString", ""))
				.andExpect(redirectedUrl("manageRegistrations.html"));
		assertNull(securityService.getUser("cclark").getInactiveDate());

		// Once a date is stored, the user is sent to registration like an unregistered user.
		mvc.perform(as("jdoe", decide("cclark", "userSearch", "2")).param("selectedRoles", "Care Coordinator")
				.param("inactive", "true").param("inactivationDateAsString", "12/01/2026"))
				.andExpect(redirectedUrl("manageRegistrations.html"));
		mvc.perform(as("cclark", get("/home.html"))).andExpect(redirectedUrl("https://localhost/register_1.html"));
	}

	@Test
	public void placeAdministratorsSeeOthersReadOnlyAndOnlyAdministratorsSave() throws Exception {
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// Gives ooriginator an administrator role straight in the database. The finally block
		// deletes it so later tests see the original roles.
		jdbc.update("INSERT INTO ht.USER_ROLE (APP_USER_ID, ROLE_ID) SELECT u.APP_USER_ID, r.ROLE_ID FROM ht.app_user u, "
				+ "ht.ROLE r WHERE u.USER_NAME = 'ooriginator' AND r.ROLE_NAME = 'VISN Administrator'");
		try {
			// This administrator may view another user but gets canEdit false, and a save is
			// refused.
			mvc.perform(as("ooriginator", get("/ShowManageUsersEdit.html")).param("userName", "vvendor")
					.param("fromPage", "userSearch")).andExpect(view().name("manageUsersEdit"))
					.andExpect(model().attribute("canEdit", false));
			mvc.perform(as("ooriginator", decide("vvendor", "userSearch", "2"))).andExpect(status().isForbidden());
			// Switching the role to Facility Administrator still leaves the page read-only.
			jdbc.update("UPDATE ht.USER_ROLE SET ROLE_ID = (SELECT ROLE_ID FROM ht.ROLE WHERE ROLE_NAME = "
					+ "'Facility Administrator') WHERE ROLE_ID = (SELECT ROLE_ID FROM ht.ROLE WHERE ROLE_NAME = 'VISN Administrator')");
			mvc.perform(as("ooriginator", get("/ShowManageUsersEdit.html")).param("userName", "vvendor")
					.param("fromPage", "userSearch")).andExpect(model().attribute("canEdit", false));
		} finally {
			jdbc.update("DELETE FROM ht.USER_ROLE WHERE ROLE_ID IN (SELECT ROLE_ID FROM ht.ROLE WHERE ROLE_NAME IN "
					+ "('VISN Administrator', 'Facility Administrator'))");
		}
		// A vendor cannot save roles, not even for itself, and its one role stays Vendor.
		mvc.perform(as("vvendor", decide("vvendor", "userSearch", "2").param("selectedRoles", "National Administrator")))
				.andExpect(status().isForbidden());
		assertEquals("Vendor", securityService.getUser("vvendor").getRoles().iterator().next().getRole().getName());
	}

	@Test
	public void userWithoutRegistrationStatusIsSaved() throws Exception {
		// Inserts a user row with no registration status. Saving with an empty status keeps it
		// null and does not fail.
		new JdbcTemplate(dataSource).update("INSERT INTO ht.app_user (USER_NAME, LAST_NAME, LOGIN_FAILED_COUNT) "
				+ "VALUES ('gnostatus', 'Nostatus', 0)");
		mvc.perform(as("jdoe", decide("gnostatus", "userSearch", ""))).andExpect(redirectedUrl("manageRegistrations.html"));
		assertNull(securityService.getUser("gnostatus").getRegistrationStatus());
	}

	@Test
	public void userListFindsByNameOrRole() throws Exception {
		// With no filter the search lists everyone, including vvendor. A last-name filter narrows
		// it to one user.
		mvc.perform(as("jdoe", get("/manageUsersSearch.html"))).andExpect(view().name("manageUsersSearch"))
				.andExpect(model().attribute("users", hasItem(hasProperty("username", is("vvendor")))));
		mvc.perform(as("jdoe", get("/manageUsersSearch.html")).param("lastName", "Originator"))
				.andExpect(model().attribute("users", Matchers.<List<?>> hasSize(1)));
	}

	@Test
	public void roleIsCreatedAndEditedWithItsPermissions() throws Exception {
		// /roles returns JSON that includes the seeded role names.
		mvc.perform(as("jdoe", get("/roles"))).andExpect(content().string(containsString("\"name\":\"QIR Originator\"")));
		mvc.perform(as("jdoe", get("/roleSelect.html"))).andExpect(view().name("roleSelect"));
		// The role form keys its checkboxes by permission objects, so the test matches on their
		// name property.
		mvc.perform(as("jdoe", get("/roleEdit.html"))).andExpect(view().name("roleEdit"))
				.andExpect(model().attribute("permissionCheckBoxes", hasKey(hasProperty("name", is("Agree QIR")))));

		// Creates a role with two permissions. It is then fetched as AUDITOR although it was named
		// Auditor.
		mvc.perform(as("jdoe", post("/roleEdit.html")).param("name", "Auditor").param("description", "Reads QIRs")
				.param("selectedPermissions", "Update QIR", "Close QIR")).andExpect(redirectedUrl("roleSelect.html"));
		Role role = securityService.getRole("AUDITOR");
		assertEquals(2, role.getPermissions().size());

		mvc.perform(as("jdoe", get("/roleEdit.html")).param("roleId", role.getId().toString()))
				.andExpect(model().attribute("command", hasProperty("name", is("Auditor"))));
		// Saving with the id and one permission replaces the set: it drops from two to exactly
		// Close QIR.
		mvc.perform(as("jdoe", post("/roleEdit.html")).param("id", role.getId().toString()).param("name", "Auditor")
				.param("description", "Reads QIRs").param("selectedPermissions", "Close QIR"))
				.andExpect(redirectedUrl("roleSelect.html"));
		Set<String> names = new HashSet<String>();
		for (Permission permission : securityService.getRole("AUDITOR").getPermissions()) {
			names.add(permission.getName());
		}
		assertEquals(Collections.singleton("Close QIR"), names);
	}
}
