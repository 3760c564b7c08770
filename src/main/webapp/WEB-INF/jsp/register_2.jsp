<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<!DOCTYPE html>
<html>
<head><title>Home Telehealth Registration</title></head>
<body>
<h1>Home Telehealth Registration</h1>
<form:form modelAttribute="command" action="register_2.html" method="post">
    <input type="hidden" name="username" value="<c:out value='${username}'/>"/>
    <input type="hidden" name="description" value="<c:out value='${description}'/>"/>
    <p>User name: <c:out value="${username}"/></p>
    <c:if test="${visnRequired}">
        <p><label>VISN:
            <form:select path="visn">
                <form:option value="" label="Select VISN"/>
                <form:options items="${visns}" itemValue="code" itemLabel="name"/>
            </form:select></label> <form:errors path="visn" cssClass="error"/></p>
    </c:if>
    <c:if test="${facilityRequired}">
        <p><label>Facility:
            <form:select path="facility">
                <form:option value="" label="Select Facility"/>
                <c:forEach items="${facilities}" var="f">
                    <form:option value="${f.stationNumber}"><c:out value="${f.stationNumber} ${f.name}"/></form:option>
                </c:forEach>
            </form:select></label> <form:errors path="facility" cssClass="error"/></p>
    </c:if>
    <c:if test="${vendorRequired}">
        <p><label>Vendor:
            <form:select path="vendor">
                <form:option value="" label="Select Vendor"/>
                <form:options items="${vendors}" itemValue="code" itemLabel="name"/>
            </form:select></label> <form:errors path="vendor" cssClass="error"/></p>
    </c:if>
    <p><input type="submit" value="Register"/></p>
</form:form>
</body>
</html>
