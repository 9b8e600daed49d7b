package oracle.jdevimpl.webapp.jsp.libraries.model;

public class ProjectJspLibraryListWrapper extends JspLibraryListWrapper {}
