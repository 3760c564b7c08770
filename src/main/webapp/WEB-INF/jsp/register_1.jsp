<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<!DOCTYPE html>
<html>
<head><title>Home Telehealth Registration</title></head>
<body>
<h1>Home Telehealth Registration</h1>
<form:form modelAttribute="command" action="register_1.html" method="post">
    <input type="hidden" name="registerSubmit" value="true"/>
    <p><label>Network user name: <form:input path="username"/></label> <form:errors path="username" cssClass="error"/></p>
    <p><label>Job description:
        <form:select path="description">
            <form:option value="" label="Select"/>
            <form:options items="${registrationReasons}" itemValue="code" itemLabel="name"/>
        </form:select></label> <form:errors path="description" cssClass="error"/></p>
    <p><input type="submit" value="${REGISTRATIONBUTTON ? 'Register' : 'Continue'}"/></p>
</form:form>
</body>
</html>
