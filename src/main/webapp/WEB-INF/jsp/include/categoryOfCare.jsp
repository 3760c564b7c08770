<%-- The rows of a category-of-care report: the vendors (up to vendorReportsSize), then the totals
     and percent rows. --%>
<c:if test="${not dataPresent}"><p>No data for this week.</p></c:if>
<c:if test="${dataPresent}">
<table border="1">
    <tr><th>Vendor</th><th>Non-Institutional Care</th><th>Chronic Care</th><th>Acute Care</th>
        <th>Health Promotion / Disease Prevention</th><th>Low Acuity</th><th>Total</th></tr>
    <c:forEach items="${categoryOfCareReport}" var="r" varStatus="s">
        <tr style="${s.index > vendorReportsSize ? 'font-weight: bold' : ''}"><td><c:out value="${r.vendorName}"/></td>
            <td>${r.columnOne}</td><td>${r.columnTwo}</td><td>${r.columnThree}</td><td>${r.columnFour}</td>
            <td>${r.columnFive}</td><td>${r.columnSix}</td></tr>
    </c:forEach>
</table>
</c:if>
