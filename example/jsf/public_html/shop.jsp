<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h"%>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f"%>
<f:view><h:form><h:inputText id="name"/>
<h:message/>
<h:commandButton value="Go"/>
<h:commandButton value="Done" action=""/>
<h:outputText value="#{bean.name}"/>
<h:outputText value=""/>
<h:dataTable value="#{x}"><f:facet name="header"></f:facet></h:dataTable>
</h:form></f:view>
<%-- oracle-jdev-comment:preferred-managed-bean-name:bean--%>
<p title="Hello">hi</p>
