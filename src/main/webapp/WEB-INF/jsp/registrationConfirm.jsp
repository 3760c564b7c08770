<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>Home Telehealth Registration</title></head>
<body>
<h1>Registration received</h1>
<p>Your registration has been submitted. You will receive an e-mail when it has been reviewed.</p>
</body>
</html>
