package oracle.jdevimpl.webapp.faces;

import static org.junit.Assert.assertTrue;

import oracle.ideimpl.launch.Main;
import oracle.ideimpl.launch.ProjectFolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** The JSF drag and drop operations of a page, run from the start on a small JSF 1.2 project. */
public class FacesDropTest
{
  @Rule
  public ProjectFolder folder = new ProjectFolder();

  @Rule
  public Timeout timeout = Timeout.seconds(180);

  /** The JSF project with the page form.jsp: the JSF taglib directives, then BODY. */
  private void jsfPage(String body) throws Exception
  {
    JsfProject.write(folder, "");
    folder.write("public_html/form.jsp", "<%@ taglib uri=\"http://java.sun.com/jsf/html\" prefix=\"h\"%>\n" +
          "<%@ taglib uri=\"http://java.sun.com/jsf/core\" prefix=\"f\"%>\n" + body);
  }

  @Test
  public void draggingAMessageOntoAnInputAttachesItToTheInput() throws Exception
  {
    jsfPage("<f:view><h:form><h:inputText id=\"name\"/>\n<h:message/></h:form></f:view>\n");
    // Position 4:3 lies in the h:message tag, and 3:25 in the h:inputText tag, which starts at
    // column 17 after the 8-character f:view and h:form tags.
    String out = Main.run("--project", folder.getRoot().getPath(), "--at", "public_html/form.jsp:4:3",
                          "--drag-to", "public_html/form.jsp:3:25");
    assertTrue(out, out.contains("Drop by oracle.jdevimpl.webapp.jsp.taglibraries.jsf.operation.AttachMessageOperation"));
    String page = folder.read("public_html/form.jsp");
    assertTrue(page, page.contains("<h:inputText id=\"name\"/>\n<h:message for=\"name\"/></h:form>"));
  }

  @Test
  public void anotherElementDraggedOntoAnInputIsNotAttached() throws Exception
  {
    jsfPage("<f:view><h:form><h:inputText id=\"name\"/>\n<h:outputText value=\"x\"/></h:form></f:view>\n");
    String out = Main.run("--project", folder.getRoot().getPath(), "--at", "public_html/form.jsp:4:3",
                          "--drag-to", "public_html/form.jsp:3:25");
    // The outputText tag has no operation for an input target, so the launcher only reports that
    // nothing takes the drop.
    assertTrue(out, out.contains("Drop: no operation takes it here"));
  }

  @Test
  public void droppingTheMessagePaletteItemOnAnInputCreatesItsMessage() throws Exception
  {
    // The input without an id gets one for the message.
    jsfPage("<f:view><h:form><h:inputText value=\"x\"/></h:form></f:view>\n");
    String out = Main.run("--project", folder.getRoot().getPath(), "--at", "public_html/form.jsp:3:25",
                          "--drop-item", "h:message");
    assertTrue(out, out.contains("Drop by oracle.jdevimpl.webapp.jsp.taglibraries.jsf.operation.CreateMessageForComponentOperation"));
    String page = folder.read("public_html/form.jsp");
    // The backreference \1 requires the for= value to equal the id the drop generated, whatever
    // name it chose.
    assertTrue(page, page.matches("(?s).*<h:inputText value=\"x\" id=\"(\\w+)\"/><h:message for=\"\\1\"/></h:form>.*"));
  }
}
