<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h"%>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f"%>
<f:view>
<h:form>
</h:form>
</f:view>
<%-- oracle-jdev-comment:auto-binding-backing-bean-name:backing_bound--%>
