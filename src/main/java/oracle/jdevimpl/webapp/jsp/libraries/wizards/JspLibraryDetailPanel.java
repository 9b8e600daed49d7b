package oracle.jdevimpl.webapp.jsp.libraries.wizards;

public class JspLibraryDetailPanel extends javax.swing.JPanel {}
