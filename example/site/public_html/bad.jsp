<%@ page contentType="text/html" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html><body>
<form id="f1"><form id="f2"></form></form>
<p title="${a +* b}">z</p>
<% int x = y; %>
<p id="a">x</p><p id="a">y</p>
</body></html>
