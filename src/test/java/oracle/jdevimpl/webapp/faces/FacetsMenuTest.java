package oracle.jdevimpl.webapp.faces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import oracle.ideimpl.launch.Main;
import oracle.ideimpl.launch.ProjectFolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** The facets menu of a JSF component, run from the start on a small JSF project. */
public class FacetsMenuTest
{
  @Rule
  public ProjectFolder folder = new ProjectFolder();

  @Rule
  public Timeout timeout = Timeout.seconds(180);

  @Test
  public void theFacetsMenuOfADataTableInsertsTheHeaderFacet() throws Exception
  {
    JsfProject.write(folder, "");
    File page = folder.write("public_html/table.jsp", "<%@ taglib uri=\"http://java.sun.com/jsf/html\" prefix=\"h\"%>\n" +
                      "<%@ taglib uri=\"http://java.sun.com/jsf/core\" prefix=\"f\" %>\n" +
                      "<h:form><h:dataTable value=\"#{x}\"></h:dataTable></h:form>\n");
    // --menu also prints the menu's items. The assertion below reads the sibling facets from that
    // listing.
    String out = Main.run("--project", folder.getRoot().getPath(), "--at", "public_html/table.jsp:3:12",
                          "--menu", "Facets - Data Table/Header");
    // The names are the data table renderer's facets in the served render kit.
    assertTrue(out, out.contains("  Facets - Data Table/Caption\n  Facets - Data Table/Footer\n"));
    String text = new String(Files.readAllBytes(page.toPath()), "UTF-8");
    assertTrue(text, text.contains("<h:dataTable value=\"#{x}\"><f:facet name=\"header\"/></h:dataTable>"));
    // The page's own f directive is found: no second one is written.
    assertEquals(text, text.indexOf("jsf/core"), text.lastIndexOf("jsf/core"));
  }
}
