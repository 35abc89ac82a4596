<html>
<head><title>No active session</title></head>
<body>
<h1>No active session</h1>
<p>There is no active session. Please <a href="<%= request.getContextPath() %>/logon.jsp">log on</a>.</p>
</body>
</html>
