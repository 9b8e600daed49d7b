<%@ page contentType="text/html" %>
<html>
<body>
<p>x</p>
</body>
</html>
<!--oracle-jdev-comment:dt-params:id=3-->
