<html>
<head><title>Logon</title></head>
<body>
<h1>Logon</h1>
<% if (request.getAttribute("errorMessage") != null) { %>
<p><%= request.getAttribute("errorMessage") %></p>
<% } %>
<form method="post" action="logon.do">
	Username: <input type="text" name="username"><br>
	Password: <input type="password" name="password"><br>
	<input type="submit" value="Logon">
</form>
</body>
</html>
