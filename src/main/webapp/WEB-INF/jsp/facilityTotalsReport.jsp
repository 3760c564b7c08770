<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>Reports</title></head>
<body>
<%@ include file="include/header.jsp" %>
<h1><c:out value="${reportTitle}"/></h1>
<c:set var="rows" value="${facilityTotalReports}"/><c:set var="place" value="Facility"/>
<%@ include file="include/censusPlaces.jsp" %>
</body>
</html>
