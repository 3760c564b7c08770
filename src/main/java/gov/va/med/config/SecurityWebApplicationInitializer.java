/*
 * Inherits the startup logic that registers Spring Security's filter chain with the servlet
 * container.
 */
package gov.va.med.config;

import org.springframework.security.web.context.AbstractSecurityWebApplicationInitializer;

public class SecurityWebApplicationInitializer extends AbstractSecurityWebApplicationInitializer {

}
