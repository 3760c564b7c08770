<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>Reports</title></head>
<body>
<%@ include file="include/header.jsp" %>
<h1><c:out value="${reportTitle}"/></h1>
<c:if test="${empty nationalTotalReports}"><p>No data for this week.</p></c:if>
<c:if test="${not empty nationalTotalReports}">
<table border="1">
    <tr><th>Modality</th><th>Patients<c:out value="${vendorName}"/></th></tr>
    <c:forEach items="${nationalTotalReports}" var="r"><tr><td><c:out value="${r.name}"/></td><td>${r.patientCount}</td></tr></c:forEach>
</table>
</c:if>
</body>
</html>
