<html>
<head><title>User menu</title></head>
<body>
<h1>User menu</h1>
<p>Welcome, <%= new com.lorrevio.common.utils.SessionManagement().getSessionUser(request) %>.</p>
</body>
</html>
