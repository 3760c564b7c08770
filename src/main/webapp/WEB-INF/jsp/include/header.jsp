<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Top of every signed-in page: the user, the screens, and the message waiting for the user. --%>
<div class="header">
    <strong>Home Telehealth</strong>
    <c:if test="${not empty userDisplayName}"> | Signed in as <span id="userDisplayName"><c:out value="${userDisplayName}"/></span></c:if>
    <div class="menu">
        <a href="home.html">Home</a> |
        <a href="searchAllQirs.html">QIRs</a> |
        <a href="newQir.html">New QIR</a> |
        <a href="censusActivityReports.html">Census Activity Reports</a> |
        <a href="categoryOfCareReports.html">Category of Care Reports</a> |
        <a href="manageUsersSearch.html">Users</a> |
        <a href="manageRegistrations.html">Registrations</a> |
        <a href="roleSelect.html">Roles</a> |
        <a href="manageScheduledJobs.html">Scheduled Jobs</a> |
        <form action="logout" method="post" style="display:inline"><input type="hidden" name="${_csrf.parameterName}" value="${_csrf.token}"/><button>Sign out</button></form>
    </div>
    <c:if test="${not empty oneTimeUserNotification}"><p class="notification"><c:out value="${oneTimeUserNotification}"/></p></c:if>
</div>
