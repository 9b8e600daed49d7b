package oracle.jdevimpl.webapp.faces;

import static org.junit.Assert.assertTrue;

import oracle.ideimpl.launch.Main;
import oracle.ideimpl.launch.ProjectFolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** JSF page jobs that rest on the model's grammars and metadata, run from the start on a small JSF project. */
public class FacesModelJobsTest
{
  @Rule
  public ProjectFolder folder = new ProjectFolder();

  @Rule
  public Timeout timeout = Timeout.seconds(180);

  @Test
  public void theFacetsMenuStillNamesTheFacetsAfterAnEdit() throws Exception
  {
    JsfProject.write(folder, "");
    folder.write("public_html/table.jsp", "<%@ taglib uri=\"http://java.sun.com/jsf/html\" prefix=\"h\"%>\n" +
                 "<%@ taglib uri=\"http://java.sun.com/jsf/core\" prefix=\"f\" %>\n" +
                 "<h:form><h:dataTable value=\"#{x}\"></h:dataTable></h:form>\n");
    String out = Main.run("--project", folder.getRoot().getPath(),
                          "--at", "public_html/table.jsp:3:12", "--menu", "Facets - Data Table/Header",
                          "--at", "public_html/table.jsp:3:12", "--menu", "Facets - Data Table/Caption");
    assertTrue(out, out.contains("fired menu item Facets - Data Table/Caption"));
    String page = folder.read("public_html/table.jsp");
    assertTrue(page, page.contains("<h:dataTable value=\"#{x}\"><f:facet name=\"header\"/><f:facet name=\"caption\"/></h:dataTable>"));
  }
}
