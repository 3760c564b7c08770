<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>Registrations</title></head>
<body>
<%@ include file="include/header.jsp" %>
<h1>Registrations</h1>
<table>
    <tr><th>User name</th><th>Name</th><th>Job description</th><th>VISN</th><th>Facility</th><th>Vendor</th><th>Status</th><th></th></tr>
    <c:forEach items="${registrations}" var="u">
        <tr>
            <td><c:out value="${u.username}"/></td>
            <td><c:out value="${u.lastName}, ${u.firstName}"/></td>
            <td><c:out value="${u.registrationReason.name}"/></td>
            <td><c:out value="${u.visn.name}"/></td>
            <td><c:out value="${u.facility.name}"/></td>
            <td><c:out value="${u.vendor.name}"/></td>
            <td><c:out value="${u.registrationStatus.name}"/></td>
            <td><a href="ShowManageUsersEdit.html?userName=${u.username}&amp;fromPage=approveReg">Approve</a>
                <a href="ShowManageUsersEdit.html?userName=${u.username}&amp;fromPage=denyReg">Deny</a></td>
        </tr>
    </c:forEach>
</table>
</body>
</html>
