<%@ page contentType="text/html; charset=UTF-8" import="module.laohu.commons.auth.shiro.util.ShiroUtils" %>
<%@ taglib prefix="laohu" uri="http://laohu.module/commons/tags" %>
<html>
<body>
<h1>Hello, <%= ShiroUtils.getPrincipal() %></h1>
<laohu:hasAnyPermission name="user:read|user:write">
<p>You may read or write users.</p>
</laohu:hasAnyPermission>
<laohu:hasAnyPermission name="user:delete">
<p>You may delete users.</p>
</laohu:hasAnyPermission>
</body>
</html>
