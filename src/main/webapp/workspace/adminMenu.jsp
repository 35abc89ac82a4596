<html>
<head><title>Admin menu</title></head>
<body>
<h1>Admin menu</h1>
<p>Welcome, <%= new com.lorrevio.common.utils.SessionManagement().getSessionUser(request) %>.</p>
</body>
</html>
