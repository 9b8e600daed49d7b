/*
 * Checks that text typed with --input reaches the right control of the dialog or wizard page each
 * gesture opens: combos, name fields, a file chooser and a colour editor. Every test goes through
 * ProjectFolder.run, so Main starts with the temporary folder as its project. The JSF tests first
 * build a minimal JSF 1.2 web project with jsfProject. The tests then read back the rewritten
 * files or, in the refused cases, check that nothing was written. Two tests reset a wizard choice
 * kept in the IDE's cache inside a finally block, so it cannot leak into later runs in the same
 * JVM.
 */
package oracle.ideimpl.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import oracle.ide.Ide;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.JsfJspFusionWizard;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** Typed input into the controls of the pages and dialogs the jobs show, run from the start. */
public class TypedInputTest
{
  @Rule
  public ProjectFolder folder = new ProjectFolder();

  /**
   * Each test gets three minutes, more than the two minutes of GesturesTest.
   */
  @Rule
  public Timeout timeout = Timeout.seconds(180);

  private String run(String... gestures) throws Exception
  {
    // ProjectFolder.run puts --project and the folder root in front of the gestures.
    return folder.run(gestures);
  }

  /** A JSF 1.2 project: web.xml 2.5, faces-config with the managed bean bean (demo.Bean), the served JSF jar in WEB-INF/lib. */
  private String jsfProject() throws Exception
  {
    // web.xml version 2.5 and faces-config version 1.2 describe a JSF 1.2 project; the managed
    // bean named bean, of class demo.Bean, is the one the combo tests choose.
    folder.write("public_html/WEB-INF/web.xml", "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\"/>\n");
    folder.write("public_html/WEB-INF/faces-config.xml", "<faces-config xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"1.2\">" +
          "<managed-bean><managed-bean-name>bean</managed-bean-name><managed-bean-class>demo.Bean</managed-bean-class>" +
          "<managed-bean-scope>request</managed-bean-scope></managed-bean></faces-config>\n");
    // The jar is copied from a path relative to the ide.home system property. Files.copy throws if
    // the source is missing or the target already exists, so jsfProject can run only once per
    // test.
    File lib = new File(folder.getRoot(), "public_html/WEB-INF/lib/jsf-impl.jar");
    lib.getParentFile().mkdirs();
    Files.copy(new File(System.getProperty("ide.home"),
                        "../oracle_common/modules/oracle.jsf_1.2.9/glassfish.jsf_1.0.0.0_1-2-15.jar").toPath(), lib.toPath());
    // Returns the config text so a test can later compare the file with it and show that it did
    // not change.
    return folder.read("public_html/WEB-INF/faces-config.xml");
  }

  @Test
  public void applyTemplatePutsThePageBodyIntoTheRegionChosenInTheCombo() throws Exception
  {
    // The template has one editable region named main, marked by comments; its placeholder
    // paragraph is what the page body should replace.
    folder.write("public_html/layout.jjt", "<%@ page contentType=\"text/html\" %>\n<html><body><h1>Site</h1>\n" +
          "<!--oracle-jdev-comment-template:EditableRegionBegin name=\"main\"-->\n<p>placeholder</p>\n" +
          "<!--oracle-jdev-comment-template:EditableRegionEnd name=\"main\"-->\n</body></html>\n");
    folder.write("public_html/page.jsp", "<%@ page contentType=\"text/html\" %>\n<html><body>\n<p>mine</p>\n</body></html>\n");
    // Naming the page first opens it before the caret gesture; the two inputs choose BodyContent
    // and then the region main in the dialog's combos, in that order.
    run("public_html/page.jsp", "--at", "public_html/page.jsp:3:2", "--menu", "Apply Template",
        "--input", "BodyContent", "--input", "main");
    String page = folder.read("public_html/page.jsp");
    // The page's own paragraph must now follow the region's start marker, and the template's
    // placeholder must be gone.
    assertTrue(page, page.contains("EditableRegionBegin name=\"main\"-->\n<p>mine</p>\n") && !page.contains("placeholder"));
  }

  @Test
  public void aMethodBindingTakesTheBeanAndMethodChosenInTheCombos() throws Exception
  {
    jsfProject();
    folder.write("src/demo/Bean.java", "package demo;\n\npublic class Bean\n{\n  public Object go()\n  {\n    return null;\n  }\n}\n");
    folder.write("public_html/go.jsp", "<%@ taglib uri=\"http://java.sun.com/jsf/html\" prefix=\"h\"%>\n<h:form><h:commandButton value=\"Go\"/></h:form>\n");
    run("--at", "public_html/go.jsp:2:12", "--edit", "action", "--input", "bean", "--input", "go");
    String page = folder.read("public_html/go.jsp");
    assertTrue(page, page.contains("<h:commandButton value=\"Go\" action=\"#{bean.go}\"/>"));
  }

  @Test
  public void anExceptionOfAListenerWhileTypingLetsTheWizardCheckTheName() throws Exception
  {
    // The space and the exclamation mark make the short name invalid, and the wizard still reports
    // this after a listener throws while the text is typed.
    String out = run("--wizard", "taglib", "--input", "bad name!");
    assertTrue(out, out.contains("typed \"bad name!\"") && out.contains("Invalid Short Name"));
    // No src/META-INF folder means that no descriptor was written.
    assertTrue(!new File(folder.getRoot(), "src/META-INF").exists());
  }

  @Test
  public void aNewManagedBeanAskedAgainAfterTheInputIsCancelled() throws Exception
  {
    String config = jsfProject();
    folder.write("public_html/out.jsp", "<%@ taglib uri=\"http://java.sun.com/jsf/html\" prefix=\"h\"%>\n<h:form><h:outputText value=\"\"/></h:form>\n");
    // The typed name bean is already in faces-config, so the dialog reports it and the output
    // shows the creation cancelled; demo.Other is never used.
    String out = run("--at", "public_html/out.jsp:2:12", "--edit", "value", "--button", "Create Managed Bean...",
                     "--input", "bean", "--input", "demo.Other");
    assertTrue(out, out.contains("A managed bean of this name already exists.") && out.contains("cancelled: Create Managed Bean"));
    // Comparing the file with the text jsfProject returned shows that faces-config was not
    // rewritten.
    assertEquals(config, folder.read("public_html/WEB-INF/faces-config.xml"));
  }

  @Test
  public void theJsfPageWizardsCollapsedSectionOpensOnAPressAndAutoBindsTheNewPage() throws Exception
  {
    // Only web.xml is written here; the faces-config, bean and page checked below come from the
    // wizard.
    folder.write("public_html/WEB-INF/web.xml", "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\"/>\n");
    try
    {
      // Page Implementation opens the collapsed section, and the second button turns on automatic
      // binding, so the page's form is bound to a new bean, backing_invoice.
      run("--wizard", "jsf-page", "--input", "invoice.jsp", "--button", "Page Implementation",
          "--button", "Automatically Expose UI Components in a New Managed Bean");
    }
    finally
    {
      // the wizard remembers the choice for its next run in this JVM
      Ide.getDTCache().putBoolean(JsfJspFusionWizard.LAST_AUTO_BINDING, Boolean.FALSE);
    }
    String config = folder.read("public_html/WEB-INF/faces-config.xml");
    assertTrue(config, config.contains("<managed-bean-name>backing_invoice</managed-bean-name>") &&
               config.contains("<managed-bean-class>backing.Invoice</managed-bean-class>"));
    assertTrue(folder.read("src/backing/Invoice.java").contains("public class Invoice"));
    assertTrue(folder.read("public_html/invoice.jsp").contains("binding=\"#{backing_invoice.form1}\""));
  }

  @Test
  public void theNewFileBoxTakesTheTypedName() throws Exception
  {
    // Two wizards run in one start; each takes its own typed name and adds its extension, .js or
    // .json, under public_html.
    run("--wizard", "javascript-file", "--input", "widget", "--wizard", "json-file", "--input", "data");
    assertTrue(new File(folder.getRoot(), "public_html/widget.js").isFile());
    assertTrue(new File(folder.getRoot(), "public_html/data.json").isFile());
  }

  @Test
  public void theHrefEditorTakesTheFileNameTypedIntoItsChooser() throws Exception
  {
    folder.write("public_html/index.html", "<html>\n<head><title>T</title></head>\n<body>\n<a href=\"x.html\">x</a>\n</body>\n</html>\n");
    run("--at", "public_html/index.html:4:3", "--edit", "href", "--input", "sub/other.html");
    assertTrue(folder.read("public_html/index.html").contains("<a href=\"sub/other.html\">x</a>"));
  }

  @Test
  public void theColorEditorTakesATypedColor() throws Exception
  {
    folder.write("index.html", "<html>\n<head><title>T</title></head>\n<body>\n<p><font color=\"red\">x</font></p>\n</body>\n</html>\n");
    run("--at", "index.html:4:6", "--edit", "color", "--input", "#008080");
    assertTrue(folder.read("index.html").contains("<font color=\"#008080\">x</font>"));
  }
}
