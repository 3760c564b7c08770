package gov.va.med.ccht.ui;

import org.springframework.security.web.authentication.preauth.RequestHeaderAuthenticationFilter;

/**
 * Signs a request in as the user named in the single-sign-on header. WebSecurityConfig sets the
 * header name and the authentication manager.
 */
public class CchtRequestHeaderAuthenticationFilter extends RequestHeaderAuthenticationFilter {
}
