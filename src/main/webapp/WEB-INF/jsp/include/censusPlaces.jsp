<%-- The rows of a census activity VISN or facility report, a column per modality, the total row
     last. The page sets rows, place (the first heading), and byVendor or drillDown. --%>
<c:if test="${empty rows}"><p>No data for this week.</p></c:if>
<c:if test="${not empty rows}">
<table border="1">
    <tr><th>${place}</th><c:if test="${byVendor}"><th>Vendor</th></c:if>
        <c:forEach items="${modalities}" var="m"><th><c:out value="${m.name}"/></th></c:forEach><th>Total</th></tr>
    <c:forEach items="${rows}" var="r">
        <tr><td><c:choose>
            <c:when test="${drillDown and not empty r.id}"><form method="post" action="reports.html"><input type="hidden" name="${_csrf.parameterName}" value="${_csrf.token}"/>
                <input type="hidden" name="drillDownVisn" value="true"/><input type="hidden" name="visnId" value="${r.id}"/>
                <input type="hidden" name="modalityCode" value="${modalityCode}"/><input type="hidden" name="vendorId" value="${vendorId}"/>
                <input type="hidden" name="reportEndDate" value="${reportEndDate}"/><button><c:out value="${r.name}"/></button></form></c:when>
            <c:otherwise><c:out value="${r.name}"/></c:otherwise></c:choose></td>
            <c:if test="${byVendor}"><td><c:out value="${r.vendorName}"/></td></c:if>
            <c:forEach items="${modalities}" var="m"><td><c:out value="${r.counts[m.code]}" default="0"/></td></c:forEach>
            <td>${r.patientCount}</td></tr>
    </c:forEach>
</table>
</c:if>
