<!DOCTYPE html PUBLIC "-//W3C//DTD HTML 4.01 Transitional//EN" "http://www.w3.org/TR/html4/loose.dtd">
<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib uri = "http://java.sun.com/jsf/core" prefix="f"%>
<%@ taglib uri = "http://java.sun.com/jsf/html" prefix="h"%>
<f:view>
<html>
  <head>
    <meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/>
    <title>x</title>
  </head>
  <body>
      <h:form>
      </h:form>
  </body>
</html>
</f:view>
