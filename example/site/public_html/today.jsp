<%@ taglib uri="http://java.sun.com/jsp/jstl/functions" prefix="fn" %>
<jsp:useBean id="today" class="java.util.Date"/>
<p>${today.}</p>
<p>${fn:len}</p>
<%= demo.Shop.greet("x") %>
<%= nowhere.Ghost.vanish() %>
