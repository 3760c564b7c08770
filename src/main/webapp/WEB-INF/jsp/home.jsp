<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>Home Telehealth</title></head>
<body>
<%@ include file="include/header.jsp" %>
<h1>Welcome, <c:out value="${userDisplayName}"/></h1>
<c:if test="${notifyPendingRegistrations}"><p><a href="manageRegistrations.html">Registrations are waiting for approval.</a></p></c:if>
</body>
</html>
