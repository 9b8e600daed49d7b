package oracle.jdevimpl.webapp.jsp.libraries.model;

public abstract class JspLibraryListWrapper {}
