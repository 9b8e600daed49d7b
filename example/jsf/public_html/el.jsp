<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h"%>
<h:outputText value="#{"/>
