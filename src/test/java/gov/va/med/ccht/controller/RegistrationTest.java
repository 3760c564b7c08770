/*
 * Tests self-registration, which runs over two pages without a signed-in user. register_1 checks
 * the user name and reason. A reason that needs no place stores the user at once; a reason that
 * needs a vendor, VISN or facility moves on to register_2. register_2 takes the place, stores a
 * pending user (status code "1") and redirects to the confirm page. A shared MockHttpSession shows
 * that page 2 follows the reason chosen last on page 1.
 */
package gov.va.med.ccht.controller;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import gov.va.med.ccht.WebTestBase;
import gov.va.med.ccht.model.User;
import gov.va.med.ccht.service.common.SecurityService;

import java.util.List;

import org.hamcrest.Matchers;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

public class RegistrationTest extends WebTestBase {

	@Autowired
	private SecurityService securityService;

	/**
	 * Builds a registration post for either page; registerSubmit marks it as a submit and not a
	 * plain page load.
	 */
	private static MockHttpServletRequestBuilder register(String page, String username, String reason) {
		return post(page).param("username", username).param("description", reason).param("registerSubmit", "true");
	}

	@Test
	public void firstPageListsTheReasons() throws Exception {
		// The first page lists eight reasons, and the confirm page renders without any input.
		mvc.perform(get("/register_1.html")).andExpect(view().name("register_1"))
				.andExpect(model().attribute("registrationReasons", Matchers.<List<?>> hasSize(8)));
		mvc.perform(get("/registrationConfirm.html")).andExpect(view().name("registrationConfirm"));
	}

	@Test
	public void firstPageRefusesMissingKnownAndUnknownNames() throws Exception {
		// Each refusal keeps the user on page 1 with a distinct code: blank name, blank reason, an
		// already approved user, a pending user, and a name not found.
		mvc.perform(register("/register_1.html", "", "1")).andExpect(view().name("register_1"))
				.andExpect(model().attributeHasFieldErrorCode("command", "username", "username.required"));
		mvc.perform(register("/register_1.html", "jdoe", "")).andExpect(view().name("register_1"))
				.andExpect(model().attributeHasFieldErrorCode("command", "description", "jobDescription.required"));
		mvc.perform(register("/register_1.html", "jdoe", "6"))
				.andExpect(model().attributeHasFieldErrorCode("command", "description", "registration.approved"));
		mvc.perform(register("/register_1.html", "ppending", "6"))
				.andExpect(model().attributeHasFieldErrorCode("command", "description", "registration.pending"));
		mvc.perform(register("/register_1.html", "ghost", "6")).andExpect(view().name("register_1"))
				.andExpect(model().attributeHasFieldErrorCode("command", "username", "user.notfound"));
	}

	@Test
	public void reasonWithPlaceAsksForItThenStoresPendingUser() throws Exception {
		// Reason 5 asks for a vendor and lists three vendors; reason 3 asks for both a VISN and a
		// facility.
		mvc.perform(register("/register_1.html", "bjones", "5")).andExpect(view().name("register_2"))
				.andExpect(model().attribute("vendorRequired", true))
				.andExpect(model().attribute("vendors", Matchers.<List<?>> hasSize(3)));
		mvc.perform(register("/register_1.html", "bjones", "3")).andExpect(view().name("register_2"))
				.andExpect(model().attribute("visnRequired", true)).andExpect(model().attribute("facilityRequired", true));

		// Only the name, reason and vendor are posted. The stored last name, email and phone
		// therefore come from data already held for that name, not from the form.
		mvc.perform(register("/register_2.html", "bjones", "5").param("vendor", "200"))
				.andExpect(redirectedUrl("/registrationConfirm.html"));
		User user = securityService.getUser("bjones");
		assertEquals("1", user.getRegistrationStatus().getCode());
		assertEquals("Vendor", user.getRegistrationReason().getName());
		assertEquals("Health Hero", user.getVendor().getName());
		assertEquals("Jones", user.getLastName());
		assertEquals("bob.jones@va.gov", user.getEmail());
		assertEquals("202-555-0106", user.getTelephoneNumber());
		assertEquals(1, user.getUserGroups().size());

		// Once stored as pending, the same name is refused on page 1.
		mvc.perform(register("/register_1.html", "bjones", "5"))
				.andExpect(model().attributeHasFieldErrorCode("command", "description", "registration.pending"));
	}

	@Test
	public void secondPageAsksForThePlaceOfTheReasonLastChosen() throws Exception {
		// The session carries page 1's reason to page 2, so each pair of posts shares it.
		MockHttpSession session = new MockHttpSession();
		mvc.perform(register("/register_1.html", "fford", "1").session(session)).andExpect(view().name("register_2"));
		// An empty facility gives a field error and lists the facilities again.
		mvc.perform(register("/register_2.html", "fford", "1").session(session).param("facility", ""))
				.andExpect(view().name("register_2")).andExpect(model().attributeExists("facilities"))
				.andExpect(model().attributeHasFieldErrorCode("command", "facility", "facility.required"));
		// An unknown facility id sends the user back to page 1 with a system.error on the user
		// name.
		mvc.perform(register("/register_2.html", "fford", "1").session(session).param("facility", "999"))
				.andExpect(view().name("register_1")).andExpect(model().attributeExists("registrationReasons"))
				.andExpect(model().attributeHasFieldErrorCode("command", "username", "system.error"));

		// Choosing reason 5 in the same session makes page 2 ask for a vendor instead of a
		// facility, and the vendor is stored.
		mvc.perform(register("/register_1.html", "fford", "5").session(session)).andExpect(view().name("register_2"));
		mvc.perform(register("/register_2.html", "fford", "5").session(session).param("vendor", "200"))
				.andExpect(redirectedUrl("/registrationConfirm.html"));
		assertEquals("Health Hero", securityService.getUser("fford").getVendor().getName());
	}

	@Test
	public void reasonWithoutPlaceRegistersAtOnce() throws Exception {
		// Reason 6 needs no place, so page 1 stores the user directly; the middle name is filled
		// in from held data.
		mvc.perform(register("/register_1.html", "asmith", "6")).andExpect(redirectedUrl("/registrationConfirm.html"));
		User user = securityService.getUser("asmith");
		assertEquals("1", user.getRegistrationStatus().getCode());
		assertEquals("May", user.getMiddleName());
	}
}
