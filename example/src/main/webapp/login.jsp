<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<body>
<h1>Login</h1>
<% if (request.getAttribute("shiroLoginFailure") != null) { %>
<p>Wrong username or password.</p>
<% } %>
<form method="post" action="login.jsp">
	<p>Username <input type="text" name="username"></p>
	<p>Password <input type="password" name="password"></p>
	<p><label><input type="checkbox" name="rememberMe"> Remember me</label></p>
	<p><input type="submit" value="Login"></p>
</form>
</body>
</html>
