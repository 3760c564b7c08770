package gov.va.med.ccht.ui.interceptor;

import gov.va.med.ccht.model.User;
import gov.va.med.ccht.service.common.SecurityService;
import gov.va.med.ccht.ui.ajax.AjaxRequestHandler;
import gov.va.med.ccht.ui.common.UserNotifier;
import gov.va.med.ccht.ui.util.WebUtil;
import gov.va.med.fw.model.UserPrincipalImpl;
import gov.va.med.fw.security.Permission;
import gov.va.med.fw.security.SecurityContextHelper;
import gov.va.med.fw.security.UserPrincipal;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.httpclient.util.DateUtil;
import org.hibernate.Hibernate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.RedirectView;

/**
 * This class is a Spring interceptor that will apply commonly needed reference
 * data for all web requests.
 * 
 * 
 */
@Component
public class CommonReferenceDataInterceptor implements HandlerInterceptor,
        InitializingBean {
    /**
     * One instance serves every request, so only configuration parsed at startup is kept in
     * fields; per-request data goes into the model, request or session.
     */
    private static final Logger logger = LoggerFactory
            .getLogger(CommonReferenceDataInterceptor.class);
    public static final String ONE_TIME_USER_NOTIFICATION = "oneTimeUserNotification";

    /**
     * Injected as raw strings and converted once in afterPropertiesSet, after injection has
     * finished.
     */
    @Value("${useMinifiedDependencies}")
    private String useMinifiedDependenciesStr;
    @Value("${session.pollingIntervalSeconds}")
    private String sessionPollingIntervalSecondsStr;
    @Value("${session.failedRequestsCount}")
    private String sessionFailedRequestsCountStr;
    @Value("${session.heartBeatTimeoutMillis}")
    private String sessionHeartBeatTimeoutMillisStr;
    @Value("${session.idleAfterSeconds}")
    private String sessionIdleAfterSecondsStr;
    @Value("${logout.manual.url}")
    private String logoutManualUrl;
    @Value("${logout.timeout.url}")
    private String logoutTimeoutUrl;

    @Autowired
    private SecurityService securityService;

    /**
     * These hold the parsed values; they stay at false or 0 only until afterPropertiesSet runs.
     */
    private boolean useMinifiedDependencies;
    private int sessionPollingIntervalSeconds;
    private int sessionFailedRequestsCount;
    private int sessionHeartBeatTimeoutMillis;
    private int sessionIdleAfterSeconds;

    // ---------------------------------------------------------
    // Implementation of HandlerInterceptor
    /* 
     * @{inheritDoc} 
     */
    public boolean preHandle(HttpServletRequest request,
            HttpServletResponse response, Object handler) throws Exception {
        // Nothing is checked before the handler, so every request is let through.
        return true;
    }

    // ---------------------------------------------------------
    // Implementation of HandlerInterceptor
    /* 
     * @{inheritDoc} 
     */
    public void afterCompletion(HttpServletRequest request,
            HttpServletResponse response, Object handler, Exception ex)
            throws Exception {
    }

    /**
     * Indicates if the request was done as an AJAX_REQUEST.
     * 
     * @param request HttpServletRequest
     * @return boolean
     */
    protected boolean isAjax(HttpServletRequest request) {
        return AjaxRequestHandler.isAjax(request);
    }

    /**
     * Takes the modelAndView and adds in data that is common to all pages
     * in the application.
     * 
     * Note: this method will only be invoked on successful completition of the 
     * request (i.e. without any error from internal request handling).
     * 
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @param handler Object
     * @param modelAndView ModelAndView to be added to
     * @throws Exception
     */
    public void postHandle(HttpServletRequest request,
            HttpServletResponse response, Object handler,
            ModelAndView modelAndView) throws Exception {

        /* Check to see whether or not this is an AJAX request, and if so, skip this extra work. */
        if (isAjax(request)) {
            logger.debug("Request was an AJAX request, no need to populate reference data");
            return;
        }

        // A null ModelAndView means the controller wrote the response itself, so there is no model
        // to fill.
        if (modelAndView == null) {
            logger.debug("No modelAndView returned, the controller must have dealt with the response manually.");
            return;
        }

        Map<String, Object> model = modelAndView.getModel();
        if (model == null) {
            logger.error("No model in the ModelAndView, that is unexpected. Returning without adding common reference data.");
            return;
        }

        /* Check to see whether or not this response is of type redirect, and if so, skip this extra work. */
        if (modelAndView.getView() instanceof RedirectView
                || (modelAndView.isReference() && modelAndView.getViewName()
                        .startsWith("redirect:"))) {
            // Redirects skip the common data. isReference() is tested first, so getViewName() is
            // read only when the view is held by name.
            logger.debug("View is null or a redirect, no need to populate reference data");
            return;
        }

        // Set various values in the model.
        request.setAttribute("logoutManualUrl", logoutManualUrl);

        // getSession() creates a session if none exists, so a full page render always has one to
        // write to. These values are rewritten on every such render.
        HttpSession session = request.getSession();
        session.setAttribute("sessionPollingIntervalSeconds", new Integer(
                sessionPollingIntervalSeconds));
        session.setAttribute("sessionFailedRequestsCount", new Integer(
                sessionFailedRequestsCount));
        session.setAttribute("sessionHeartBeatTimeoutMillis", new Integer(
                sessionHeartBeatTimeoutMillis));
        session.setAttribute("sessionIdleAfterSeconds", new Integer(
                sessionIdleAfterSeconds));
        session.setAttribute("logoutTimeoutUrl", logoutTimeoutUrl);

        // Add any notice that has been requested by users.
        String notification = UserNotifier.getAndRemoveAttributeFromSession(session);
        // The notice is removed from the session as it is read, so it appears on one page only.
        if (notification != null) {
            model.put(ONE_TIME_USER_NOTIFICATION, notification);
        }

        // Exposes these classes' constants to the view so pages can use them by name.
        WebUtil.addClassConstantsToModel(Permission.class, model, true);
        WebUtil.addClassConstantsToModel(DateUtil.class, model, false);
        WebUtil.addClassConstantsToModel(WebUtil.class, model);

        model.put("useMinifiedDependencies", useMinifiedDependencies);
        // Only a User principal gets the pending-registration flag. Without a User, or for a user
        // with none of the three permissions, the key is left out of the model.
        if (getCurrentUserAsOrNull(User.class) != null) {
            UserPrincipal currentUser = getCurrentUser();

            // Both ids null means no VISN or facility restriction. Only the first matching
            // permission is used, in the order National, VISN, Facility.
            Integer visnId = null;
            Integer facilityId = null;
            // National permission overrides everything else.
            if (currentUser.isPermissionGranted("National Administrator")) {
                if (securityService.getNewRegistrations(visnId, facilityId)
                        .isEmpty()) {
                    model.put("notifyPendingRegistrations", false);
                } else {
                    model.put("notifyPendingRegistrations", true);
                }
            }
            // No national permission, check for visn or facility permissions.
            else if (currentUser.isPermissionGranted("VISN Administrator")) {
                // A VISN administrator is limited to their own VISN; facilityId stays null.
                visnId = ((User) currentUser).getVisn().getId();
                if (securityService.getNewRegistrations(visnId, facilityId)
                        .isEmpty()) {
                    model.put("notifyPendingRegistrations", false);
                } else {
                    model.put("notifyPendingRegistrations", true);
                }
            }
            // No visn permission, check for facility permissions.
            else if (currentUser.isPermissionGranted("Facility Administrator")) {
                // A facility administrator is limited to their own facility; visnId stays null.
                facilityId = ((User) currentUser).getFacility().getId();
                if (securityService.getNewRegistrations(visnId, facilityId)
                        .isEmpty()) {
                    model.put("notifyPendingRegistrations", false);
                } else {
                    model.put("notifyPendingRegistrations", true);
                }

            }
        }

        /* Add common user information to the model. Note if a model attribute 
         * with the key "user" has already been set then it will be left as is.   
         */
        if (!model.containsKey("user")) {
            // Values the controller already put under these keys win over the defaults.
            model.put("user", getCurrentUserAsOrNull(User.class));
        }
        if (!model.containsKey("userName")) {
            model.put("userName", getCurrentUsername());
        }

        if (!model.containsKey("userDisplayName")) {
            model.put("userDisplayName", getCurrentUserDisplayName());
        }
    }

    /**
     * Gets the User Information of the logged in user and Formats the display name.
     * @return String
     */
    public static String getCurrentUserDisplayName() {

        // With no User this returns an empty string, while getCurrentUsername returns null.
        User currentUser = getCurrentUserAsOrNull(User.class);
        if (currentUser == null) {
            return "";
        }

        // Gives "Last, First" and adds " Middle" only when the middle name is non-empty, e.g.
        // "Doe, Ann B". A null first or last name is appended as the text "null".
        StringBuilder userName = new StringBuilder();
        userName.append(currentUser.getLastName());
        userName.append(", ");
        userName.append(currentUser.getFirstName());

        String middleName = currentUser.getMiddleName();
        if (middleName != null && middleName.length() > 0) {
            userName.append(" ");
            userName.append(middleName);
        }

        return userName.toString();
    }

    /**
     * Returns the user principal for this request, throwing exception if the
     * user is not of a supported type.
     * @param <T> The type of the user principal.
     * @param type Reference to class of type of the user principal, for generics inferencing.
     * @return UserPrincipal
     */
    @SuppressWarnings("unchecked")
    public static <T extends UserPrincipal<T>> T getCurrentUserAs(Class<T> type) {
        // The cast is unchecked and erased, so a wrong T shows up only when the caller uses the
        // result. getCurrentUser throws for a principal that is not a User.
        return (T) getCurrentUser();
    }

    /**
     * Returns the user principal for this request, returning null if no user or if
     * user does not implement or extend the provided class.
     * @param <T> The type of the user principal.
     * @param type Reference to class of type of the user principal, for generics inferencing.
     * @return UserPrincipal
     */
    @SuppressWarnings("unchecked")
    public static <T extends UserPrincipal<T>> T getCurrentUserAsOrNull(
            Class<T> type) {
        UserPrincipal<?> userPrincipal = SecurityContextHelper
                .getSecurityContext().getUserPrincipal();
        if (userPrincipal == null) {
            return null;
        }
        // Hibernate.getClass looks through a lazy proxy, so a proxied User still matches its
        // entity class.
        if (type.isAssignableFrom(Hibernate.getClass(userPrincipal))) {
            return (T) userPrincipal;
        }
        return null;
    }

    /**
     * Gets the userPrincipal of the logged in user.
     * Supports only one type of UserPrincipal: User 
     * @return UserPrincipalImpl The user or null.
     */
    public static UserPrincipalImpl getCurrentUser() {
        UserPrincipal principal = SecurityContextHelper.getSecurityContext()
                .getUserPrincipal();
        if (principal == null) {
            return null;
        }
        // Only User is accepted; any other principal type throws rather than returning null.
        if (principal instanceof User) {
            return (User) principal;
        } else {
            throw new IllegalStateException(
                    "Unsupported type of user in security context: "
                            + principal.getClass());
        }
    }

    /**
     * Gets the Username of the logged in user.
     * @return String
     */
    public static String getCurrentUsername() {
        User currentUser = getCurrentUserAsOrNull(User.class);
        // Null when there is no User or the User has no credentials.
        if (currentUser != null && currentUser.getUserCredentials() != null) {
            return currentUser.getUserCredentials().getUserID();
        } else {
            return null;
        }
    }

    //----------------------------------------------------
    // Implement InitializingBean interface
    /* 
     * @{inheritDoc} 
     */
    public void afterPropertiesSet() throws Exception {
        // parseBoolean yields false for anything but "true" in any case, including null. parseInt
        // throws NumberFormatException on a missing or non-numeric value, which stops this bean
        // from starting.
        useMinifiedDependencies = Boolean
                .parseBoolean(useMinifiedDependenciesStr);
        sessionPollingIntervalSeconds = Integer
                .parseInt(sessionPollingIntervalSecondsStr);
        sessionFailedRequestsCount = Integer
                .parseInt(sessionFailedRequestsCountStr);
        sessionHeartBeatTimeoutMillis = Integer
                .parseInt(sessionHeartBeatTimeoutMillisStr);
        sessionIdleAfterSeconds = Integer
                .parseInt(sessionIdleAfterSecondsStr);

    }

}
