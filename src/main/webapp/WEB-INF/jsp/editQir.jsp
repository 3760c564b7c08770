<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<!DOCTYPE html>
<html>
<head><title>QIR</title></head>
<body>
<%@ include file="include/header.jsp" %>
<h1><c:out value="${title}"/></h1>
<c:set var="editable" value="${canSubmit and not command.readOnly}"/>
<form:form modelAttribute="command" action="editQir.html?${_csrf.parameterName}=${_csrf.token}" method="post" enctype="multipart/form-data">
    <form:errors path="*" element="div" cssClass="error"/>
    <form:hidden path="id"/>
    <form:hidden path="fromPage"/>
    <table>
        <tr><th>Status</th><td id="status"><c:out value="${command.qirStatusType.name}"/></td></tr>
        <tr><th>Submitted</th><td><c:out value="${command.submittedDateAsString} ${command.submittedByName}"/></td></tr>
        <tr><th>VISN</th><td><c:out value="${command.visn.label}"/></td></tr>
        <tr><th>Facility</th><td><c:out value="${command.facility.value} ${command.facility.label}"/></td></tr>
        <tr><th>Vendor</th><td><c:out value="${command.vendor.label}"/></td></tr>
        <tr><th>Device model</th><td><c:out value="${command.deviceType.label}"/></td></tr>
        <tr><th>Serial number</th><td><c:out value="${command.serialNumber}"/></td></tr>
        <tr><th>Purchase order number</th><td><c:out value="${command.purchaseOrderNumber}"/></td></tr>
        <tr><th>Complaint type</th><td><c:out value="${command.qirType.label}"/></td></tr>
        <c:if test="${showVendorResponseDueDate}"><tr><th>Vendor response due</th><td><c:out value="${vendorResponseDueDateAsString}"/></td></tr></c:if>
        <tr><th>Headline</th><td><c:choose>
            <c:when test="${editable}"><form:input path="headline" size="80"/></c:when>
            <c:otherwise><c:out value="${command.headline}"/></c:otherwise></c:choose></td></tr>
        <tr><th>Cause of complaint</th><td><c:choose>
            <c:when test="${editable}"><form:textarea path="complaint" rows="8" cols="80"/></c:when>
            <c:otherwise><c:out value="${command.complaint}"/></c:otherwise></c:choose></td></tr>
        <tr><th>DMP issue</th><td><c:choose>
            <c:when test="${canEditIsDmpIssue and not command.readOnly}">
                <form:radiobutton path="isDmpIssue" value="Y" label="Yes"/> <form:radiobutton path="isDmpIssue" value="N" label="No"/>
                <form:select path="selectedDmpQirTypeId"><form:option value="">None</form:option><form:options items="${command.dmpQirTypes}"/></form:select>
            </c:when>
            <c:otherwise><c:out value="${command.isDmpIssue} ${dmpType}"/></c:otherwise></c:choose></td></tr>
        <tr><th>Remarks</th><td>
            <c:forEach items="${command.remarksHistory}" var="remark">
                <p class="remark"><fmt:formatDate value="${remark.date}" pattern="MM/dd/yyyy HH:mm"/>, <c:out value="${remark.submittedByName}: ${remark.remarks}"/></p>
            </c:forEach>
            <c:if test="${enableRemarks and not command.readOnly}"><form:textarea path="remarks" rows="3" cols="80"/></c:if></td></tr>
        <tr><th>Vendor actions</th><td>
            <c:forEach items="${command.vendorActionsHistory}" var="action">
                <p class="vendorAction"><fmt:formatDate value="${action.date}" pattern="MM/dd/yyyy HH:mm"/>, <c:out value="${action.submittedByName}: ${action.action}"/></p>
            </c:forEach>
            <c:if test="${canReply and not command.readOnly}"><form:textarea path="vendorActions" rows="3" cols="80"/></c:if></td></tr>
        <tr><th>Attachments</th><td>
            <c:forEach items="${command.attachments}" var="attachment">
                <a href="viewQir.html?attachmentId=${attachment.id}"><c:out value="${attachment.documentName}"/></a><br/>
            </c:forEach>
            <c:if test="${editable}"><input type="file" name="attachmentFiles" multiple="multiple"/></c:if></td></tr>
    </table>
    <c:if test="${not command.readOnly}">
        <c:if test="${canSubmit}"><input type="submit" name="Update" value="Update"/></c:if>
        <c:if test="${canApprove}"><input type="submit" name="Approve" value="Approve"/></c:if>
        <c:if test="${canWithdraw}"><input type="submit" name="Withdraw" value="Withdraw"/></c:if>
        <c:if test="${canReply}"><input type="submit" name="Reply" value="Reply"/></c:if>
        <c:if test="${canAgree}"><input type="submit" name="Agree" value="Agree"/></c:if>
        <c:if test="${canClose}"><input type="submit" name="Close" value="Close"/></c:if>
    </c:if>
</form:form>
<p><a href="viewQir.html?qirId=${command.id}">PDF of the form</a> |
    <a href="manageQirs.html?PDF&selectedQIR=${command.id}">Summary PDF</a> |
    <a href="<c:out value="${command.fromPage}"/>">Back</a></p>
</body>
</html>
