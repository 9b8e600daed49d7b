<html><body>
<jsp:useBean id="cart" class="java.util.ArrayList"/>
<jsp:getProperty name="cart" property="empty"/>
<p title="${ca}">x</p>
<% String name = "x"; %>
<p><%= name.length() %></p>
<%@  %>
para
</body></html>
