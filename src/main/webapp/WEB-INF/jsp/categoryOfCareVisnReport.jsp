<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>Reports</title></head>
<body>
<%@ include file="include/header.jsp" %>
<h1><c:out value="${reportTitle}"/></h1>
<%@ include file="include/categoryOfCare.jsp" %>
<form method="post" action="reports.html"><input type="hidden" name="${_csrf.parameterName}" value="${_csrf.token}"/>
    <input type="hidden" name="cocDrillDownVisn" value="true"/>
    <input type="hidden" name="vendorId" value="${vendorId}"/><input type="hidden" name="reportEndDate" value="${reportEndDate}"/>
    Facilities of <select name="visnId"><c:forEach items="${visns}" var="v"><option value="${v.id}"><c:out value="${v.name}"/></option></c:forEach></select>
    <button>Show</button>
</form>
</body>
</html>
