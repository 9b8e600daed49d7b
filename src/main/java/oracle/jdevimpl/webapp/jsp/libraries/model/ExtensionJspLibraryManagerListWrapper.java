package oracle.jdevimpl.webapp.jsp.libraries.model;

public class ExtensionJspLibraryManagerListWrapper extends JspLibraryListWrapper {}
