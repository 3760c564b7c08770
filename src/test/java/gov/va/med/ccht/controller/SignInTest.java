/*
 * Tests sign-in and request security: which users reach the home page, where unknown or pending
 * users are sent, and how CSRF, HTTP method and role checks answer.
 */
package gov.va.med.ccht.controller;

import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import gov.va.med.ccht.WebTestBase;

import org.junit.Test;

public class SignInTest extends WebTestBase {

	@Test
	public void approvedUserSeesHomeWithDisplayName() throws Exception {
		// An approved user gets the home JSP, shown as "Last, First", along with the
		// pending-registrations notice flag.
		mvc.perform(as("jdoe", get("/home.html"))).andExpect(status().isOk())
				.andExpect(forwardedUrl("/WEB-INF/jsp/home.jsp"))
				.andExpect(model().attribute("userDisplayName", "Doe, John"))
				.andExpect(model().attribute("notifyPendingRegistrations", true));
	}

	@Test
	public void noHeaderUnknownOrPendingUserIsSentToRegistration() throws Exception {
		// No user header, an unknown name and a pending registration all redirect to the HTTPS
		// registration page.
		mvc.perform(get("/home.html")).andExpect(redirectedUrl("https://localhost/register_1.html"));
		mvc.perform(as("nobody", get("/home.html"))).andExpect(redirectedUrl("https://localhost/register_1.html"));
		mvc.perform(as("ppending", get("/home.html"))).andExpect(redirectedUrl("https://localhost/register_1.html"));
	}

	@Test
	public void changesNeedTheSessionsTokenAndVendorsNoReports() throws Exception {
		// A post with a bad CSRF token is refused with 403. The same URL by GET gets 405, so it
		// accepts posts only.
		mvc.perform(as("jdoe", post("/scheduledJobs/pauseAll").with(csrf().useInvalidToken())))
				.andExpect(status().isForbidden());
		mvc.perform(as("jdoe", get("/scheduledJobs/pauseAll"))).andExpect(status().isMethodNotAllowed());
		// A vendor is refused reports outright, while jdoe gets past the access check and finds no
		// page (404).
		mvc.perform(as("vvendor", get("/reports"))).andExpect(status().isForbidden());
		mvc.perform(as("jdoe", get("/reports"))).andExpect(status().isNotFound());
	}
}
