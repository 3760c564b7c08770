<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<!DOCTYPE html>
<html>
<head><title>New QIR</title></head>
<body>
<%@ include file="include/header.jsp" %>
<h1>New QIR</h1>
<form:form modelAttribute="command" action="newQir.html?${_csrf.parameterName}=${_csrf.token}" method="post" enctype="multipart/form-data">
    <form:errors path="*" element="div" cssClass="error"/>
    <table>
        <tr><th>Facility</th><td><form:select path="facility.value"><form:option value="">Select</form:option><form:options items="${facilities}"/></form:select></td></tr>
        <tr><th>Vendor</th><td><form:select path="vendor.value"><form:option value="">Select</form:option><form:options items="${vendors}"/></form:select></td></tr>
        <tr><th>Device model</th><td><form:select path="deviceType.value"><form:option value="">Select</form:option><form:options items="${deviceTypes}"/></form:select></td></tr>
        <tr><th>Serial number</th><td><form:input path="serialNumber"/></td></tr>
        <tr><th>Purchase order number</th><td><form:input path="purchaseOrderNumber"/></td></tr>
        <tr><th>Complaint type</th><td><form:select path="qirType.value"><form:option value="">Select</form:option><form:options items="${qirTypes}"/></form:select></td></tr>
        <tr><th>Headline</th><td><form:input path="headline" size="80"/></td></tr>
        <tr><th>Cause of complaint</th><td><form:textarea path="complaint" rows="8" cols="80"/></td></tr>
        <tr><th>Attachments</th><td><input type="file" name="attachmentFiles" multiple="multiple"/></td></tr>
    </table>
    <input type="submit" value="Submit"/>
</form:form>
</body>
</html>
