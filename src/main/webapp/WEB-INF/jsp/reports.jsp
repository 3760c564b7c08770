<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<!DOCTYPE html>
<html>
<head><title>Reports</title></head>
<body>
<%@ include file="include/header.jsp" %>
<h1>${isCategoryOfCareReport ? 'Category of Care Reports' : 'Census Activity Reports'}</h1>
<p>Latest week reported by <c:out value="${vendorsReportStatus.name}"/>:
    <fmt:formatDate value="${vendorsReportStatus.weekEndingDate}" pattern="MM/dd/yyyy"/>, ${vendorsReportStatus.patientCount} patients</p>
<form method="post" action="reports.html"><input type="hidden" name="${_csrf.parameterName}" value="${_csrf.token}"/>
    <p>Week ending <select name="reportEndDate">
        <c:forEach items="${lastDaysOfWeek}" var="day"><fmt:formatDate value="${day}" pattern="MM/dd/yyyy" var="d"/><option value="${d}">${d}</option></c:forEach>
    </select></p>
    <p>VISN <select name="visnId"><option value="-1">All VISNs</option>
        <c:forEach items="${visns}" var="v"><option value="${v.id}"><c:out value="${v.name}"/></option></c:forEach>
    </select></p>
    <p>Facility <select name="facilityId"><option value="-1">All Facilities</option>
        <c:forEach items="${facilities}" var="f"><option value="${f.id}"><c:out value="${f.code} ${f.name}"/></option></c:forEach>
    </select></p>
    <p>Vendor <select name="vendorId"><option value="-1">All Vendors</option>
        <c:forEach items="${vendors}" var="v"><option value="${v.id}"><c:out value="${v.name}"/></option></c:forEach>
    </select></p>
    <c:choose>
        <c:when test="${isCategoryOfCareReport}"><input type="hidden" name="modalityCode" value="1001"/></c:when>
        <c:otherwise>
            <p>Modality <select name="modalityCode"><option value="-1">All Modalities</option>
                <c:forEach items="${modalities}" var="m"><option value="${m.code}"><c:out value="${m.name}"/></option></c:forEach>
            </select></p>
            <p><label><input type="checkbox" name="showVendorSubtotals" value="true"/> Vendor subtotals</label></p>
        </c:otherwise>
    </c:choose>
    <button name="buttonSelection" value="1">National</button>
    <button name="buttonSelection" value="2">VISN</button>
    <button name="buttonSelection" value="3">Facility</button>
</form>
</body>
</html>
