package gov.va.med.ccht.ui.common;

import gov.va.med.ccht.ui.interceptor.CommonReferenceDataInterceptor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.stereotype.Component;

/**
 * Keeps a message in the session until the next page shows it once.
 */
@Component
public class UserNotifier {

	/**
	 * A newer message replaces one not yet shown. getSession creates a session if none exists.
	 */
	public void notifyUserOnceWithMessage(HttpServletRequest request, String message) {
		request.getSession().setAttribute(CommonReferenceDataInterceptor.ONE_TIME_USER_NOTIFICATION, message);
	}

	/**
	 * The waiting message, or null; it is gone from the session afterwards.
	 */
	public static String getAndRemoveAttributeFromSession(HttpSession session) {
		// Reading and removing are two separate steps on the session.
		String message = (String) session.getAttribute(CommonReferenceDataInterceptor.ONE_TIME_USER_NOTIFICATION);
		session.removeAttribute(CommonReferenceDataInterceptor.ONE_TIME_USER_NOTIFICATION);
		return message;
	}
}
