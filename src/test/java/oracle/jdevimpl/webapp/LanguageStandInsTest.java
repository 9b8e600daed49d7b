package oracle.jdevimpl.webapp;

import static org.junit.Assert.assertTrue;

import oracle.ideimpl.launch.Main;
import oracle.ideimpl.launch.ProjectFolder;

import org.junit.Rule;
import org.junit.Test;

/** Jobs that rest on the host's language services: a page's style classes, EL over Java classes, Go to Declaration, style sheet refactoring. */
public class LanguageStandInsTest
{
  @Rule
  public ProjectFolder folder = new ProjectFolder();

  @Test
  public void theClassEditorOffersTheClassesOfThePagesStyleSheets() throws Exception
  {
    folder.write("main.css", ".new { color: red; }\np.sale { font-weight: bold; }\n");
    folder.write("page.html", "<html><head><link rel=\"stylesheet\" href=\"main.css\">\n" +
                 "<style>.big { font-size: 20px; }</style></head>\n<body>\n<p class=\"x\">hi</p>\n</body></html>\n");
    String out = Main.run("--project", folder.getRoot().getPath(), "page.html", "--at", "page.html:4:5",
                          "--edit", "class", "--input", "sale", "--button", ">", "--input", "new", "--button", ">",
                          "--input", "big", "--button", ">");
    assertTrue(out, folder.read("page.html").contains("<p class=\"x sale new big\">"));
  }
}
