package gov.va.med.fw.security;

import java.util.ArrayList;
import java.util.List;

import org.springframework.security.authentication.AnonymousAuthenticationProvider;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.ProviderManager;

/**
 * The application's authentication manager: the given providers in order, then the anonymous
 * provider that LoginManagerImpl's anonymous logins (key "cchtAnonAuthKey") go through.
 */
public class AuthenticationManagerImpl extends ProviderManager {

	/**
	 * Anonymous tokens must be built with this same key, or the anonymous provider rejects them.
	 */
	public static final String ANONYMOUS_KEY = "cchtAnonAuthKey";

	public AuthenticationManagerImpl(List<AuthenticationProvider> providers) {
		// The anonymous provider goes last, so the given providers are always tried first.
		super(withAnonymous(providers));
	}

	private static List<AuthenticationProvider> withAnonymous(List<AuthenticationProvider> providers) {
		// Copied so the caller's list is left unchanged.
		List<AuthenticationProvider> all = new ArrayList<AuthenticationProvider>(providers);
		all.add(new AnonymousAuthenticationProvider(ANONYMOUS_KEY));
		return all;
	}
}
