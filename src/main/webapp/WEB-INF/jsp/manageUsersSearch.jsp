<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>Users</title></head>
<body>
<%@ include file="include/header.jsp" %>
<h1>Users</h1>
<form action="manageUsersSearch.html" method="get">
    User name <input name="userName" value="<c:out value='${param.userName}'/>"/>
    Last name <input name="lastName" value="<c:out value='${param.lastName}'/>"/>
    First name <input name="firstName" value="<c:out value='${param.firstName}'/>"/>
    Role <select name="role"><option value="">Any</option>
        <c:forEach items="${roles}" var="r"><option <c:if test="${param.role == r.name}">selected</c:if>><c:out value="${r.name}"/></option></c:forEach>
    </select>
    <input type="submit" value="Search"/>
</form>
<table>
    <tr><th>User name</th><th>Name</th><th>VISN</th><th>Facility</th><th>Vendor</th></tr>
    <c:forEach items="${users}" var="u">
        <tr>
            <td><a href="ShowManageUsersEdit.html?userName=${u.username}&amp;fromPage=userSearch"><c:out value="${u.username}"/></a></td>
            <td><c:out value="${u.lastName}, ${u.firstName}"/></td>
            <td><c:out value="${u.visn.name}"/></td>
            <td><c:out value="${u.facility.name}"/></td>
            <td><c:out value="${u.vendor.name}"/></td>
        </tr>
    </c:forEach>
</table>
</body>
</html>
