<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<!DOCTYPE html>
<html>
<head><title>User</title></head>
<body>
<%@ include file="include/header.jsp" %>
<h1><c:out value="${empty pageTitle ? 'Edit User' : pageTitle}"/></h1>
<form:form modelAttribute="command" action="manageUsersEdit.html" method="post">
    <form:hidden path="userName"/>
    <form:hidden path="fromPage"/>
    <form:hidden path="returnPage"/>
    <p><c:out value="${command.userName}: ${command.lastName}, ${command.firstName}"/> <c:out value="${command.email}"/></p>
    <fieldset <c:if test="${not canEdit}">disabled</c:if>>
    <p><label>Status <form:select path="assignedRegistrationStatusId">
        <c:forEach items="${registrationStatuses}" var="s"><form:option value="${s.key}" label="${s.value.name}"/></c:forEach>
    </form:select></label></p>
    <c:if test="${showRegistrationDenied}">
        <p><label>Denied because <form:select path="registrationDeniedReasonId" disabled="${disableRegDeniedDropdown}">
            <c:forEach items="${registrationDeniedReasons}" var="r"><form:option value="${r.key}" label="${r.value.name}"/></c:forEach>
        </form:select></label></p>
    </c:if>
    <p><label>Job description <form:select path="jobDescriptionId" items="${jobDescriptions}"/></label></p>
    <p><label>User group <form:select path="assignedUserGroup" items="${userGroups}"/></label></p>
    <p><label>VISN <form:select path="assignedVisnId">
        <c:forEach items="${visns}" var="v"><form:option value="${v.key}" label="${v.value.name}"/></c:forEach>
    </form:select></label></p>
    <p><label>Facility <form:select path="assignedFacilityId">
        <c:forEach items="${facilities}" var="f"><form:option value="${f.key}" label="${f.value.name}"/></c:forEach>
    </form:select></label></p>
    <p><label>Vendor <form:select path="assignedVendorId">
        <c:forEach items="${vendors}" var="v"><form:option value="${v.key}" label="${v.value.name}"/></c:forEach>
    </form:select></label></p>
    <p>Roles:
        <c:forEach items="${rolesMap}" var="r">
            <label><input type="checkbox" name="selectedRoles" value="<c:out value='${r.key}'/>" <c:if test="${r.value}">checked</c:if>/> <c:out value="${r.key}"/></label>
        </c:forEach>
        <input type="hidden" name="_selectedRoles" value="on"/>
    </p>
    <p><label><form:checkbox path="locked"/> Locked</label></p>
    <p><label><form:checkbox path="inactive"/> Inactive</label>
        from <form:input path="inactivationDateAsString" placeholder="MM/dd/yyyy"/>
        because <form:select path="inactiveReasonId">
            <c:forEach items="${inactiveReasons}" var="r"><form:option value="${r.key}" label="${r.value.name}"/></c:forEach>
        </form:select></p>
    <p><input type="submit" value="Save"/> <input type="submit" name="Reset" value="Reset"/>
        <a href="<c:out value='${returnPage}'/>">Cancel</a></p>
    </fieldset>
</form:form>
</body>
</html>
