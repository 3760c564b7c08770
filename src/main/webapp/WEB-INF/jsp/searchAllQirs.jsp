<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<!DOCTYPE html>
<html>
<head><title>QIRs</title></head>
<body>
<%@ include file="include/header.jsp" %>
<h1>QIRs</h1>
<form:form modelAttribute="command" action="searchAllQirs.html" method="post">
    Facility <form:select path="selectedFacilityId"><form:option value="-1">All</form:option><form:options items="${facilities}" itemLabel="name"/></form:select>
    Vendor <form:select path="selectedVendorId"><form:option value="-1">All</form:option><form:options items="${vendors}" itemLabel="name"/></form:select>
    Complaint type <form:select path="selectedComplaintTypeId"><form:option value="-1">All</form:option><form:options items="${dmpQirTypes}"/></form:select>
    Status <form:select path="selectedStatusTypeId"><form:option value="-1">All</form:option><form:options items="${qirStatusTypes}"/></form:select>
    <br/>Submitted from <form:input path="fromDateAsString" size="10"/> to <form:input path="toDateAsString" size="10"/> (MM/dd/yyyy)
    TN <form:input path="id" size="8"/>
    <input type="submit" name="Search" value="Search"/>
</form:form>
<c:if test="${userIsAdmin}"><p><a href="qirExcelExport.html">Export this list to Excel</a></p></c:if>
<table border="1">
    <tr><th>TN</th><th>Status</th><th>Headline</th><th>Facility</th><th>Vendor</th><th>Submitted</th><th>Submitted by</th><th></th></tr>
    <c:forEach items="${qirList}" var="qir">
    <tr>
        <td>${qir.id}</td>
        <td><c:out value="${qir.status}"/></td>
        <td><c:out value="${qir.headline}"/></td>
        <td><c:out value="${qir.facility}"/></td>
        <td><c:out value="${qir.vendor}"/></td>
        <td><fmt:formatDate value="${qir.submittedDate}" pattern="MM/dd/yyyy"/></td>
        <td><c:out value="${qir.submittedByName}"/></td>
        <td>
            <a href="manageQirs.html?selectedQIR=${qir.id}&fromPage=searchAllQirs.html&editMode=View">View</a>
            <a href="manageQirs.html?selectedQIR=${qir.id}&fromPage=searchAllQirs.html&editMode=Edit">Edit</a>
            <a href="viewQir.html?qirId=${qir.id}">PDF</a>
            <c:if test="${userIsAdmin}"><a href="qirExcelExport.html?qirId=${qir.id}">Excel</a></c:if>
        </td>
    </tr>
    </c:forEach>
</table>
</body>
</html>
