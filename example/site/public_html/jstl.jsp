<%@ taglib uri="http://java.sun.com/jsp/jstl/sql" prefix="sql"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt"%>
<html><body>
<sql:setDataSource dataSource="jdbc/x" url="jdbc:a"/>
<fmt:setBundle basename="a.B"/>
</body></html>
