package gov.va.med.ccht.ui.ajax;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Component;

/**
 * Tells the pages' AJAX calls from ordinary page requests.
 */
@Component
public class AjaxRequestHandler {

	public static final String AJAX_HEADER = "X-Requested-With";
	public static final String AJAX_HEADER_VALUE = "XMLHttpRequest";

	/**
	 * Whether the request came from script, as jQuery marks it.
	 */
	public static boolean isAjax(HttpServletRequest request) {
		// A missing header gives null, which equalsIgnoreCase treats as no match. The value's case
		// does not matter.
		return AJAX_HEADER_VALUE.equalsIgnoreCase(request.getHeader(AJAX_HEADER));
	}
}
