<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>Scheduled Jobs</title></head>
<body>
<%@ include file="include/header.jsp" %>
<h1>Scheduled Jobs</h1>
<p><button onclick="call('scheduledJobs/pauseAll', {})">Pause all</button>
   <button onclick="call('scheduledJobs/resumeAll', {})">Resume all</button>
   <span id="message"></span></p>
<table border="1" cellpadding="4">
    <thead><tr><th>Job</th><th>Schedule</th><th>Next run</th><th>Status</th><th>Mail after a run to</th><th>New schedule (cron, description)</th><th></th></tr></thead>
    <tbody id="jobs"></tbody>
</table>
<p>Run frequencies: <c:forEach items="${allRunFrequencies}" var="f" varStatus="s"><c:out value="${f.description}"/><c:if test="${!s.last}">, </c:if></c:forEach></p>
<h2>Running now</h2>
<ul id="active"></ul>
<h2 id="historyTitle">History</h2>
<table border="1" cellpadding="4">
    <thead><tr><th>Started</th><th>Ended</th><th>Status</th><th>By</th><th>Statistics</th></tr></thead>
    <tbody id="history"></tbody>
</table>
<select id="statuses" hidden><c:forEach items="${allJobStatuses}" var="s"><option><c:out value="${s}"/></option></c:forEach></select>
<script>
function text(v) { var d = document.createElement('div'); d.textContent = v == null ? '' : v; return d.innerHTML; }
function time(ms) { return ms == null ? '' : new Date(ms).toLocaleString(); }
function call(url, params) {
    return fetch(url, {method: 'POST', credentials: 'same-origin', headers: {'${_csrf.headerName}': '${_csrf.token}'}, body: new URLSearchParams(params)})
        .then(function (r) { return r.ok ? r.json() : false; })
        .then(function (ok) { document.getElementById('message').textContent = ok === false ? 'Refused.' : 'Done.'; load(); });
}
function load() {
    fetch('scheduledJobs', {credentials: 'same-origin'}).then(function (r) { return r.json(); }).then(function (data) {
        document.getElementById('jobs').innerHTML = data.jobs.map(function (j, i) {
            return '<tr><td><b>' + text(j.jobName) + '</b><br>' + text(j.jobDescription) + '</td>'
                + '<td>' + text(j.jobScheduleDescription) + '</td><td>' + time(j.nextFireTime) + '</td>'
                + '<td><select id="status' + i + '">' + document.getElementById('statuses').innerHTML + '</select><br>' + text(j.status) + '</td>'
                + '<td><input id="emails' + i + '" value="' + text(j.emailDistributionList) + '"></td>'
                + '<td><input id="cron' + i + '" size="14"> <input id="cronDescription' + i + '"></td>'
                + '<td><button onclick="save(' + i + ')">Save</button> <button onclick="reschedule(' + i + ')">Change schedule</button>'
                + ' <button onclick="call(\'scheduledJobs/execute\', {jobName: jobs[' + i + '].jobName})">Run now</button>'
                + ' <button onclick="history(' + i + ')">History</button></td></tr>';
        }).join('');
        jobs = data.jobs;
        jobs.forEach(function (j, i) { document.getElementById('status' + i).value = j.status; });
    });
    fetch('scheduledJobs/active', {credentials: 'same-origin'}).then(function (r) { return r.json(); }).then(function (data) {
        document.getElementById('active').innerHTML = data.jobs.map(function (r) {
            return '<li>' + text(r.jobName) + ' since ' + time(r.startDate) + ' (' + text(r.dbUserName) + ')</li>';
        }).join('');
    });
}
function save(i) {
    call('scheduledJobs/configUpdate', {jobName: jobs[i].jobName, groupName: jobs[i].groupName,
        emails: document.getElementById('emails' + i).value, jobStatus: document.getElementById('status' + i).value,
        previousJobStatus: jobs[i].status});
}
function reschedule(i) {
    call('scheduledJobs/scheduleUpdate', {jobName: jobs[i].jobName, cronExpression: document.getElementById('cron' + i).value,
        cronDescription: document.getElementById('cronDescription' + i).value});
}
function history(i) {
    fetch('scheduledJobs/jobHistory?' + new URLSearchParams({jobName: jobs[i].jobName, jobGroup: jobs[i].groupName}),
            {credentials: 'same-origin'}).then(function (r) { return r.json(); }).then(function (data) {
        document.getElementById('historyTitle').textContent = 'History of ' + jobs[i].jobName;
        document.getElementById('history').innerHTML = data.history.map(function (r) {
            return '<tr><td>' + time(r.startDate) + '</td><td>' + time(r.endDate) + '</td><td>' + text(r.status) + '</td><td>'
                + text(r.dbUserName) + '</td><td><pre>' + text(r.statistics) + '</pre></td></tr>';
        }).join('');
    });
}
var jobs = [];
load();
</script>
</body>
</html>
