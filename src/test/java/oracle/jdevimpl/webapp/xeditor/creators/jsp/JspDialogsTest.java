package oracle.jdevimpl.webapp.xeditor.creators.jsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import oracle.ideimpl.launch.Main;
import oracle.ideimpl.launch.ProjectFolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * The JSP element dialogs of the palette, run from the start: a click on the palette item at the
 * caret (--insert), the values typed into the element's dialog (--input), the element written in
 * the page's JSP syntax. The project has a web.xml, so the JSP metadata names the dialogs.
 */
public class JspDialogsTest
{
  private static final String PAGE = "<%@ page contentType=\"text/html\" %>\n<html>\n<body>\n<p>x</p>\n</body>\n</html>\n";

  @Rule
  public ProjectFolder folder = new ProjectFolder();

  @Rule
  public Timeout timeout = Timeout.seconds(300);

  /** Writes web.xml and the page, then clicks the palette item ELEMENT in the page at 4:4 with the values typed. */
  private String insert(String page, String text, String element, String... values) throws Exception
  {
    folder.write("public_html/WEB-INF/web.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
          "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\">\n</web-app>\n");
    folder.write(page, text);
    // Six fixed arguments, plus an "--input" pair for each value.
    String[] args = new String[6 + 2 * values.length];
    args[0] = "--project";
    args[1] = folder.getRoot().getPath();
    args[2] = "--at";
    args[3] = page + ":4:4";
    args[4] = "--insert";
    args[5] = element;
    for (int i = 0; i < values.length; i++)
    {
      args[6 + 2 * i] = "--input";
      args[7 + 2 * i] = values[i];
    }
    return Main.run(args);
  }

  @Test
  public void useBeanWritesTheBeanTyped() throws Exception
  {
    String out = insert("public_html/p.jsp", PAGE, "jsp:useBean", "x", "a.B");
    // The output names the wizard that wrote the element.
    assertTrue(out, out.contains("by oracle.jdevimpl.webapp.xeditor.creators.DefaultJspNodeWizard"));
    assertTrue(folder.read("public_html/p.jsp"), folder.read("public_html/p.jsp").contains("<p><jsp:useBean class=\"a.B\" id=\"x\"/>x</p>"));
  }

  @Test
  public void aRequiredFieldLeftEmptyStopsWithItsMessage() throws Exception
  {
    // With no values typed the required id stays empty. The insert is cancelled, and the page must
    // stay byte for byte as written.
    String out = insert("public_html/p.jsp", PAGE, "jsp:useBean");
    assertTrue(out, out.contains("Missing required field: id."));
    assertTrue(out, out.contains("insert cancelled"));
    assertEquals(PAGE, folder.read("public_html/p.jsp"));
  }

  @Test
  public void pageDirectiveIsWrittenInStandardSyntax() throws Exception
  {
    // The fields in their order: language, extends (left empty), import.
    insert("public_html/p.jsp", PAGE, "jsp:directive.page", "java", "", "java.util.*");
    // The empty extends is left out, and the attributes come out sorted by name.
    assertTrue(folder.read("public_html/p.jsp"), folder.read("public_html/p.jsp").contains("<p><%@ page import=\"java.util.*\" language=\"java\" %>x</p>"));
  }

  @Test
  public void includeActionHasItsDialog() throws Exception
  {
    insert("public_html/p.jsp", PAGE, "jsp:include", "other.jsp");
    assertTrue(folder.read("public_html/p.jsp"), folder.read("public_html/p.jsp").contains("<p><jsp:include page=\"other.jsp\"/>x</p>"));
  }

  @Test
  public void scriptletInAJspDocumentIsAnXmlElement() throws Exception
  {
    String doc = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                 "<jsp:root xmlns:jsp=\"http://java.sun.com/JSP/Page\" version=\"2.1\">\n<html><body>\n<p>x</p>\n</body></html>\n</jsp:root>\n";
    insert("public_html/d.jspx", doc, "jsp:scriptlet", "if (a < b) i++;");
    // In XML syntax the scriptlet text is escaped, so "<" is written as &lt;.
    assertTrue(folder.read("public_html/d.jspx"), folder.read("public_html/d.jspx").contains("<p><jsp:scriptlet>if (a &lt; b) i++;</jsp:scriptlet>x</p>"));
  }
}
