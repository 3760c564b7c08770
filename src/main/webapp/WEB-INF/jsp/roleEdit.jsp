<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<!DOCTYPE html>
<html>
<head><title>Role</title></head>
<body>
<%@ include file="include/header.jsp" %>
<h1>Role</h1>
<form:form modelAttribute="command" action="roleEdit.html" method="post">
    <form:hidden path="id"/>
    <p><label>Name <form:input path="name"/></label></p>
    <p><label>Description <form:input path="description"/></label></p>
    <p>Permissions:
        <c:forEach items="${permissionCheckBoxes}" var="p">
            <label><input type="checkbox" name="selectedPermissions" value="<c:out value='${p.key.name}'/>" <c:if test="${p.value}">checked</c:if>/> <c:out value="${p.key.name}"/></label>
        </c:forEach>
        <input type="hidden" name="_selectedPermissions" value="on"/>
    </p>
    <p><input type="submit" value="Save"/></p>
</form:form>
</body>
</html>
