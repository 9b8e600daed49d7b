package oracle.jdevimpl.webapp.jsp.libraries.model;

public class UserJspLibraryManagerListWrapper extends JspLibraryListWrapper {}
