<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>Roles</title></head>
<body>
<%@ include file="include/header.jsp" %>
<h1>Roles</h1>
<p><a href="roleEdit.html">New role</a></p>
<ul id="roles"></ul>
<script>
    // the list comes from /roles
    fetch('roles', {headers: {'X-Requested-With': 'XMLHttpRequest'}}).then(function (r) { return r.json(); }).then(function (data) {
        data.roles.forEach(function (role) {
            var a = document.createElement('a');
            a.href = 'roleEdit.html?roleId=' + role.id;
            a.textContent = role.name;
            var li = document.createElement('li');
            li.appendChild(a);
            document.getElementById('roles').appendChild(li);
        });
    });
</script>
</body>
</html>
