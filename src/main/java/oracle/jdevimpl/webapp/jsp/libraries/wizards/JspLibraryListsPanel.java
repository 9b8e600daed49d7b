package oracle.jdevimpl.webapp.jsp.libraries.wizards;

public class JspLibraryListsPanel extends javax.swing.JPanel {}
