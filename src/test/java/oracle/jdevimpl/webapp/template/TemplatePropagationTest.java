/*
 * Drives the application through Main.run on a temporary project to check page templates. Saving
 * an edited template rewrites every page whose trailing marker comment names it, and the
 * template-based page wizard notifies registered wizard listeners. One run edits both a JSP
 * template and an HTML template to cover both kinds.
 */
package oracle.jdevimpl.webapp.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.ide.model.Project;
import oracle.ideimpl.launch.Main;
import oracle.ideimpl.launch.ProjectFolder;
import oracle.jdevimpl.webapp.template.wizards.TemplateWizardListener;
import oracle.jdevimpl.webapp.template.wizards.TemplateWizardManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** An edited template, saved, updates the pages made from it before the start ends. */
public class TemplatePropagationTest
{
  @Rule
  public ProjectFolder folder = new ProjectFolder();

  /**
   * Every test boots the application, so 120 seconds bounds a run that hangs.
   */
  @Rule
  public Timeout timeout = Timeout.seconds(120);

  @Test
  public void anEditedTemplateUpdatesItsPages() throws Exception
  {
    // Templates and pages share one body. Each page adds a marker comment naming its template
    // relative to public_html.
    String body = "<html><body>\n<p class=\"a\">shop</p>\n</body></html>\n";
    folder.write("public_html/template/shop.jjt", body);
    folder.write("public_html/page.jsp", body +
                 "<!-- oracle-jdev-comment-template:TemplateBased name=\"template/shop.jjt\" -->\n");
    folder.write("public_html/template/shop.jht", body);
    folder.write("public_html/page.html", body +
                 "<!-- oracle-jdev-comment-template:TemplateBased name=\"template/shop.jht\" -->\n");
    String out = Main.run("--project", folder.getRoot().getPath(),
                          "--at", "public_html/template/shop.jjt:2:5", "--set", "class=b",
                          "--at", "public_html/template/shop.jht:2:5", "--set", "class=c");
    String jsp = folder.read("public_html/page.jsp");
    // The page takes the template's new class and keeps its marker, so later template edits still
    // reach it.
    assertTrue(out + jsp, jsp.contains("<p class=\"b\">shop</p>") && jsp.contains("name=\"template/shop.jjt\""));
    String html = folder.read("public_html/page.html");
    assertTrue(out + html, html.contains("<p class=\"c\">shop</p>") && html.contains("name=\"template/shop.jht\""));
  }

  @Test
  public void aPageFromATemplateIsReportedWithItsTemplate() throws Exception
  {
    folder.write("public_html/template/shop.jjt", "<html><body><h1>Shop</h1></body></html>\n");
    final List<String> seen = new ArrayList<String>();
    // Records each notification as template file name, an arrow, then the new page's file name.
    TemplateWizardListener listener = new TemplateWizardListener()
    {
      public void templateBasedNodeCreated(XMLSourceNode templateNode, XMLSourceNode node, Project project)
      {
        // The greedy pattern strips everything up to the last slash, so a path ending in
        // template/shop.jjt becomes shop.jjt.
        seen.add(templateNode.getURL().getPath().replaceAll(".*/", "") + " -> " +
                 node.getURL().getPath().replaceAll(".*/", ""));
      }
    };
    // The listener goes on a shared manager, so the finally block removes it even when the
    // assertion fails and keeps it from seeing later runs.
    TemplateWizardManager.getTemplateWizardManager().addTemplateWizardListener(listener);
    try
    {
      String out = Main.run("--project", folder.getRoot().getPath(), "--wizard", "jsp-based-template");
      // Exactly one notification is expected, for the new untitled1.jsp built from the only
      // template.
      assertEquals(out, "[shop.jjt -> untitled1.jsp]", seen.toString());
    }
    finally
    {
      TemplateWizardManager.getTemplateWizardManager().removeTemplateWizardListener(listener);
    }
  }
}
