<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>Reports</title></head>
<body>
<%@ include file="include/header.jsp" %>
<h1><c:out value="${reportTitle}"/></h1>
<c:if test="${empty nationalSubtotaledReport}"><p>No data for this week.</p></c:if>
<c:if test="${not empty nationalSubtotaledReport}">
<table border="1">
    <tr><th>Modality</th><c:forEach items="${vendors}" var="v"><th><c:out value="${v.name}"/></th></c:forEach><th>Total</th></tr>
    <c:forEach items="${nationalSubtotaledReport}" var="r">
        <tr><td><c:out value="${r.name}"/></td><c:forEach items="${vendors}" var="v"><td>${r.totalsMap[v.name]}</td></c:forEach><td>${r.patientCount}</td></tr>
    </c:forEach>
</table>
</c:if>
</body>
</html>
