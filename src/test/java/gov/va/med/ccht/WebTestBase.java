package gov.va.med.ccht;

import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import gov.va.med.config.ServletConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import javax.servlet.Filter;

/**
 * The application as web.xml joins it (root context with security and data, then the dispatcher's
 * context), over the stand-ins, driven through the security filter chain with the single-sign-on
 * header. Each request carries the session's CSRF token, as the pages send it.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextHierarchy({
		// The root context is the parent. Dispatcher beans see its security and data beans, but
		// root beans cannot see web beans.
		@ContextConfiguration(locations = "file:src/main/webapp/WEB-INF/config/application-context.xml"),
		@ContextConfiguration(classes = ServletConfig.class) })
public abstract class WebTestBase {

	@Autowired
	protected WebApplicationContext context;

	// MockMvc applies no servlet filters on its own, so the security chain has to be added
	// explicitly.
	@Autowired
	private Filter springSecurityFilterChain;

	protected MockMvc mvc;

	@Before
	public void setUpMvc() {
		// Every request starts from this default, a GET to "/" with a CSRF token; tests override
		// the method and path.
		mvc = MockMvcBuilders.webAppContextSetup(context).addFilters(springSecurityFilterChain)
				.defaultRequest(get("/").with(csrf())).build();
	}

	/**
	 * The request as the single-sign-on proxy sends it for this user.
	 */
	protected static MockHttpServletRequestBuilder as(String user, MockHttpServletRequestBuilder request) {
		// Only the header is set. Its name must match the one the security configuration reads, or
		// the request stays unauthenticated.
		return request.header("adSamAccountName", user);
	}
}
