/*
 * Sets up Spring Security: URL rules by authority, form login, logout, CSRF and authentication
 * from a request header. A CchtRequestHeaderAuthenticationFilter reads the adSamAccountName header
 * before the standard header filter and passes the token to a manager built from two
 * pre-authenticated providers. Both providers look users up through the injected SecurityDAO.
 * Failed logins and denied access end on the login page, and the entry point forces HTTPS. Static
 * resources and the registration pages skip the security filter chain altogether.
 */
package gov.va.med.config;

import gov.va.med.ccht.persistent.SecurityDAO;
import gov.va.med.ccht.ui.CchtRequestHeaderAuthenticationFilter;
import gov.va.med.fw.security.AuthenticationManagerImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.NoResultException;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.event.LoggerListener;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.builders.WebSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.core.userdetails.AuthenticationUserDetailsService;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsByNameServiceWrapper;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.web.access.AccessDeniedHandlerImpl;
import org.springframework.security.web.access.ExceptionTranslationFilter;
import org.springframework.security.web.authentication.AuthenticationFailureHandler;
import org.springframework.security.web.authentication.ExceptionMappingAuthenticationFailureHandler;
import org.springframework.security.web.authentication.LoginUrlAuthenticationEntryPoint;
import org.springframework.security.web.authentication.preauth.PreAuthenticatedAuthenticationProvider;
import org.springframework.security.web.authentication.preauth.PreAuthenticatedAuthenticationToken;
import org.springframework.security.web.authentication.preauth.RequestHeaderAuthenticationFilter;

@Configuration
@EnableWebSecurity
@EnableGlobalMethodSecurity(securedEnabled = true, prePostEnabled = true)
public class WebSecurityConfig  extends WebSecurityConfigurerAdapter {
    /**
     * Used only for the header-name debug output in siteMinderFilter.
     */
    private static final Log LOGGER = LogFactory.getLog(WebSecurityConfig.class);
    /**
     * The one page used for login, failure redirects, access-denied forwards and the entry point.
     * It must start with a slash, because AccessDeniedHandlerImpl.setErrorPage rejects other
     * values.
     */
    public static final String LOGIN_URL = "/register_1.html";
    /**
     * Read by authenticationEntryPoint, so unauthenticated users are redirected to the login page
     * over HTTPS.
     */
    private final boolean HTTPS_REQUIRED = true;
    /**
     * The request header whose value becomes the principal name in both header filters.
     */
    private final String PRINCIPAL_REQUEST_HEADER="adSamAccountName";
    
    /**
     * Source of user details for both providers, either called directly or wrapped as a
     * UserDetailsService.
     */
    @Autowired
    private SecurityDAO securityDao;
    
    @Bean
    public AuthenticationManager authenticationManagerBean() throws Exception {    
        //pre-authenticated provider backed by the security DAO
        List<AuthenticationProvider> providers = new ArrayList<AuthenticationProvider>();
        providers.add(preAuthenticationProvider());
        //Site Minder authentication
        providers.add(siteMinderPreAuthenticatedProvider());

        return new AuthenticationManagerImpl(providers);
    }		
	
	/**
	 * As a bean it receives the authentication events Spring Security publishes and writes them to
	 * the log.
	 */
	@Bean
	public LoggerListener loggerListener() {
	    return new LoggerListener();
	}
	    
    /**
     * Builds the HTTP filter chain: CSRF, authorization rules, form login, the header
     * pre-authentication filter, logout and exception handling.
     */
    @Override
    protected void configure(HttpSecurity http) throws Exception {
        //a request that changes data carries the session's CSRF token
        http.csrf();
        http.authorizeRequests()
        .antMatchers("/favicon.ico").hasAnyAuthority("CCHT_USER")
        .antMatchers("/home.html").hasAnyAuthority("CCHT_USER")
        .antMatchers("/links.html").hasAnyAuthority("CCHT_USER")
        .antMatchers("/help.html").hasAnyAuthority("CCHT_USER")
        .antMatchers("/terms.html").hasAnyAuthority("CCHT_USER")
        .antMatchers("/registrationconfirm.html").hasAnyAuthority("CCHT_USER")
        .antMatchers("/ccht").hasAnyAuthority("CCHT_USER")
        .antMatchers("/ccht/searchAllQirs.html").hasAnyAuthority("CCHT_USER")
        .antMatchers("/searchAllQirs.html").hasAnyAuthority("CCHT_USER")
        .antMatchers("/manageQirs.html").hasAnyAuthority("CCHT_USER")
        .antMatchers("/editQir.html").hasAnyAuthority("CCHT_USER")
        .antMatchers("/newQir.html").hasAnyAuthority("CCHT_USER")
        .antMatchers("/viewQir.html**").hasAnyAuthority("CCHT_USER")
        .antMatchers("/qirExcelExport.html").hasAuthority("National Administrator")
        .antMatchers("/framework/**").hasAnyAuthority("CCHT_USER")
        
        .antMatchers("/docs/**").hasAnyAuthority("CCHT_USER")

        //authenticated access only for reports, none for vendors
        .antMatchers("/reports").access("hasAuthority('CCHT_USER') and !hasAuthority('Vendor')")
        .antMatchers("/reports/**").hasAnyAuthority("CCHT_USER")
        
        //the rules above match first
        .antMatchers("/**").hasAnyAuthority("CCHT_USER")
        .and()
            .formLogin()
            .loginPage(LOGIN_URL)
            .permitAll()
            .failureHandler(myAuthenticationFailureHander())
            .defaultSuccessUrl("/home.html",true)
            ;
        //pre-authenticates from the adSamAccountName request header ahead of the standard request header filter
        http.addFilterBefore(devPreAuthFilter(), RequestHeaderAuthenticationFilter.class);
        // With CSRF enabled, the framework's logout URL accepts only a POST that carries the
        // token. The HTTP session is discarded on logout.
        http.logout()
            .invalidateHttpSession(true);
        // Unauthenticated requests go to the entry point. Authenticated users who lack the needed
        // authority are forwarded to the login page instead.
        http.exceptionHandling().authenticationEntryPoint(authenticationEntryPoint()).accessDeniedPage(LOGIN_URL);
    }  
    
    /**
     * Ignored paths skip the whole security filter chain, so they get no authentication, CSRF
     * check or security context. Each static folder is listed both with and without the /ccht
     * prefix. The login page is among them, so it loads before anyone is authenticated.
     */
    @Override
    public void configure(WebSecurity web) throws Exception {
        web.ignoring().antMatchers("/ccht/images/**");
        web.ignoring().antMatchers("/ccht/packages/**");
        web.ignoring().antMatchers("/ccht/scripts/**");
        web.ignoring().antMatchers("/ccht/css/**");
        web.ignoring().antMatchers("/ccht/loudev/**");
        web.ignoring().antMatchers("/ccht/DataTables/**");
        web.ignoring().antMatchers("/ccht/stylesheets/**");
        web.ignoring().antMatchers("/images/**");
        web.ignoring().antMatchers("/packages/**");
        web.ignoring().antMatchers("/scripts/**");
        web.ignoring().antMatchers("/css/**");
        web.ignoring().antMatchers("/loudev/**");
        web.ignoring().antMatchers("/DataTables/**");
        web.ignoring().antMatchers("/stylesheets/**");
        web.ignoring().antMatchers("/register_1.html");
        web.ignoring().antMatchers("/register_2.html");
        web.ignoring().antMatchers("/registrationConfirm.html");
    }    

	/**
	 * Keys are the fully qualified class names of the thrown exceptions, and each one, like the
	 * default, leads back to LOGIN_URL. For example, a UsernameNotFoundException from a header
	 * lookup redirects to /register_1.html. Both form login and siteMinderFilter use this handler.
	 */
	@Bean
	public AuthenticationFailureHandler myAuthenticationFailureHander() {
		ExceptionMappingAuthenticationFailureHandler failureHandler = new ExceptionMappingAuthenticationFailureHandler();
		Map<String, String> failureUrlMap = new HashMap<String, String>();
		failureUrlMap.put(BadCredentialsException.class.getName(),
				LOGIN_URL);
		failureUrlMap.put(NoResultException.class.getName(),
				LOGIN_URL);
		failureUrlMap
		.put(UsernameNotFoundException.class.getName(), LOGIN_URL);
		failureHandler.setExceptionMappings(failureUrlMap);
		failureHandler.setDefaultFailureUrl(LOGIN_URL);
		return failureHandler;
	}    
	
    /**
     * Principals that are already UserDetails pass through unchanged, and String principals are
     * looked up in the DAO.
     */
    @Bean
    public AuthenticationProvider preAuthenticationProvider() {
        PreAuthenticatedAuthenticationProvider preAuthenticationProvider = new PreAuthenticatedAuthenticationProvider();
        preAuthenticationProvider.setPreAuthenticatedUserDetailsService(new AuthenticationUserDetailsService<PreAuthenticatedAuthenticationToken>() {
			public UserDetails loadUserDetails(PreAuthenticatedAuthenticationToken token)
					throws UsernameNotFoundException {
				Object principal = token.getPrincipal();
				if (principal instanceof UserDetails) {
					return (UserDetails) principal;
				} else if (principal instanceof String){
					try {
						// Any lookup failure, not only a missing user, becomes a
						// UsernameNotFoundException that keeps the original as its cause.
						return securityDao.loadUserByUsername((String)principal);
					} catch (Exception e) {
						throw new UsernameNotFoundException("User is not registered yet.",e);
					}
				} else {
					return null;
				}
			}
		});
        // When the token carries no principal or credentials, the provider returns null instead of
        // throwing BadCredentialsException. This lets the manager move on to other providers.
        preAuthenticationProvider.setThrowExceptionWhenTokenRejected(false);
        return preAuthenticationProvider;
    }
	
    /**
     * Looks up every token by its getName() through the DAO. It has no pass-through for
     * UserDetails principals and does not wrap lookup errors.
     */
    @Bean
    public AuthenticationProvider siteMinderPreAuthenticatedProvider(){
        PreAuthenticatedAuthenticationProvider provider = new PreAuthenticatedAuthenticationProvider();
        UserDetailsByNameServiceWrapper<PreAuthenticatedAuthenticationToken> userDetailsService =
                new UserDetailsByNameServiceWrapper<PreAuthenticatedAuthenticationToken>(securityDao);
        provider.setPreAuthenticatedUserDetailsService(userDetailsService);
        return provider;
    }
    
    //uses the same authentication manager as the rest of the security configuration
    @Bean
    public CchtRequestHeaderAuthenticationFilter devPreAuthFilter() throws Exception{
        CchtRequestHeaderAuthenticationFilter filter = new CchtRequestHeaderAuthenticationFilter();
        filter.setAuthenticationManager(authenticationManagerBean());
        // A missing header is not an error, so requests without adSamAccountName go on down the
        // chain toward form login.
        filter.setExceptionIfHeaderMissing(false);
        filter.setPrincipalRequestHeader(PRINCIPAL_REQUEST_HEADER);
        return filter;    	
    }
   
	/**
	 * A RequestHeaderAuthenticationFilter set up like devPreAuthFilter, but it also uses the
	 * shared failure handler and logs header names at debug level.
	 */
	@Bean
	public RequestHeaderAuthenticationFilter siteMinderFilter() throws Exception {
	    RequestHeaderAuthenticationFilter filter = new RequestHeaderAuthenticationFilter(){
	        public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException,
	                ServletException {
	            HttpServletRequest httpReq = (HttpServletRequest) req;
	            // The check skips looping over the headers when debug logging is off.
	            if(LOGGER.isDebugEnabled()){
	                //header values may carry session tokens, so only the names are logged
	                for (Enumeration<String> headerNames = httpReq.getHeaderNames();headerNames.hasMoreElements();) {
	                    String headerName = headerNames.nextElement();
	                    LOGGER.debug("header:"+headerName);
	                }
	            }
	            // Delegating after the logging keeps the standard header authentication and the
	            // rest of the chain running.
	            super.doFilter(req, res, chain);
	        }
	    };
	    filter.setAuthenticationManager(authenticationManagerBean());
	    // Failed header authentications go to the same handler as form login.
	    filter.setAuthenticationFailureHandler(myAuthenticationFailureHander());
	    filter.setPrincipalRequestHeader(PRINCIPAL_REQUEST_HEADER);
	    filter.setExceptionIfHeaderMissing(false);
	    return filter;
	}	
	
    @Bean
    public LoginUrlAuthenticationEntryPoint authenticationEntryPoint() {
        LoginUrlAuthenticationEntryPoint authenticationEntryPoint = new LoginUrlAuthenticationEntryPoint(LOGIN_URL);
        // A plain-HTTP request is redirected to the HTTPS form of the login URL, with the port
        // mapped by the framework's port mapper.
        authenticationEntryPoint.setForceHttps(HTTPS_REQUIRED);
        return authenticationEntryPoint;
    }    
    /**
     * Pairs the HTTPS entry point with an access-denied handler that forwards to LOGIN_URL with a
     * 403 status. This matches what configure(HttpSecurity) sets through exceptionHandling.
     */
    @Bean
    public ExceptionTranslationFilter exceptionTranslationFilter() {
        AccessDeniedHandlerImpl accessDeniedHandler = new AccessDeniedHandlerImpl();
        accessDeniedHandler.setErrorPage(LOGIN_URL);
        ExceptionTranslationFilter exceptionTranslationFilter = new ExceptionTranslationFilter(authenticationEntryPoint());
        exceptionTranslationFilter.setAccessDeniedHandler(accessDeniedHandler);
        return exceptionTranslationFilter;
    }    
	
}
