package oracle.jdevimpl.webapp.jsp.libraries;

public final class JspLibraryProjectUtils {}
