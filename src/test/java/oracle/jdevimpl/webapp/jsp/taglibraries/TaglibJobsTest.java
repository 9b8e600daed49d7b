/*
 * Runs the application through Main.run on a temporary web project and checks the tag library and
 * JSF features. These cover descriptor menu actions and parsing a descriptor into a text buffer.
 * They also cover finding JSP libraries from bundled jars, the project's own descriptors and
 * WEB-INF/lib jars, first-page JSF setup, the deployment descriptor written for the deploy target,
 * caret-based lookups, page wizards, the property inspector, EL completion and auto-binding. Most
 * tests write a version 2.5 web.xml, seed descriptors, pages, beans or a copied JSF jar, run one
 * scripted sequence, and assert on files, printed output or library labels. After a run, tests
 * take the project from Main.start() to query its libraries or editor state.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;
import java.util.zip.ZipFile;

import oracle.ide.editor.EditorManager;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.buffer.TextBufferFactory;
import oracle.ide.model.Project;
import oracle.ideimpl.launch.Main;
import oracle.ideimpl.launch.ProjectFolder;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.deploy.DeployEvent;
import oracle.jdeveloper.deploy.DeploymentConstants;
import oracle.jdeveloper.deploy.meta.Platform;
import oracle.jdeveloper.deploy.meta.PlatformType;
import oracle.jdeveloper.deploy.meta.PlatformVersion;
import oracle.jdeveloper.deploy.war.WarProfile;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.utils.JSPTagUtils;
import oracle.jdevimpl.jsp.wizards.taglib.TaglibConverter;
import oracle.jdevimpl.webapp.jsp.libraries.LocalJspLibraryManager;
import oracle.jdevimpl.webapp.jsp.libraries.wl.WebLogic103Condition;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import org.xml.sax.SAXException;

/** The tag library and JSF jobs, run from the start on a small web project. */
public class TaglibJobsTest
{
  /**
   * Gives each test its own project root; write, read and getRoot resolve paths against it.
   */
  @Rule
  public ProjectFolder folder = new ProjectFolder();

  /**
   * Every test boots the application, so 180 seconds bounds a run that hangs.
   */
  @Rule
  public Timeout timeout = Timeout.seconds(180);

  /**
   * An empty version 2.5 deployment descriptor. The JSF tests expect version 1.2 libraries to be
   * chosen alongside it.
   */
  private static final String WEB_XML_25 =
    "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\"></web-app>\n";

  /**
   * A complete 2.1 descriptor with schemaLocation, short name demo, tlib-version 1.0 and one
   * empty-bodied tag handled by demo.HelloTag. Its short name and version form the library label
   * demo 1.0 that a later test expects.
   */
  private static final String TLD =
    "<taglib xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.1\"\n" +
    "        xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"" +
    "http://java.sun.com/xml/ns/javaee http://java.sun.com/xml/ns/javaee/web-jsptaglibrary_2_1.xsd\">\n" +
    "  <tlib-version>1.0</tlib-version>\n  <short-name>demo</short-name>\n  <uri>http://example.org/demo</uri>\n" +
    "  <tag>\n    <name>hello</name>\n    <tag-class>demo.HelloTag</tag-class>\n" +
    "    <body-content>empty</body-content>\n  </tag>\n</taglib>\n";

  private String dir()
  {
    return folder.getRoot().getPath();
  }

  /**
   * Returns the short label of every JSP library the project's local library manager reports, such
   * as JSF Core 1.2, so assertions can compare plain strings.
   */
  private static List<String> projectLibraries(Project project)
  {
    List<String> labels = new ArrayList<String>();
    for (JspLibrary lib : LocalJspLibraryManager.getManager(project).getAllLibraries())
      labels.add(lib.getShortLabel());
    return labels;
  }

  @Test
  public void descriptorMenuAddsATagAndRemovesTheTagOfAHandler() throws Exception
  {
    folder.write("public_html/WEB-INF/demo.tld", TLD);
    folder.write("src/demo/HelloTag.java",
          "package demo;\n\npublic class HelloTag extends javax.servlet.jsp.tagext.TagSupport\n{\n}\n");
    String out = Main.run("--project", dir(), "--select", "public_html/WEB-INF/demo.tld", "--menu", "245",
                          "--select", "src/demo/HelloTag.java", "--menu", "247");
    // On the handler's .java: add attribute, add scripting variable, remove tag.
    assertTrue(out, out.contains("  249\n  251\n  247\n") && out.contains("fired menu item 247"));
    String tld = folder.read("public_html/WEB-INF/demo.tld");
    // Both steps show in the descriptor: a Tag1 entry is added and the entry naming demo.HelloTag
    // is gone.
    assertTrue(tld, tld.contains("<tag-class>Tag1</tag-class>") && !tld.contains("demo.HelloTag"));
    assertTrue(new File(folder.getRoot(), "src/Tag1.java").isFile());
  }

  @Test
  public void aMalformedDescriptorIsReportedAndLeavesTheBufferAsItWas() throws Exception
  {
    // The tag element is never closed, so the descriptor is not well-formed XML.
    folder.write("public_html/WEB-INF/bad.tld", "<taglib><tag></taglib>\n");
    // The buffer is pre-filled so the test can tell whether the failed conversion wrote anything
    // into it.
    TextBuffer buffer = TextBufferFactory.createArrayTextBuffer();
    buffer.append("old".toCharArray());
    try
    {
      TaglibConverter.writeToBuffer(new File(folder.getRoot(), "public_html/WEB-INF/bad.tld").toURI().toURL(), buffer);
      // Reached only if writeToBuffer returns normally, which fails the test.
      assertTrue("no error", false);
    }
    catch (IOException e)
    {
      // The parse failure arrives wrapped, as an IOException whose cause is the SAX exception.
      assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof SAXException);
    }
    // The buffer still holds exactly its earlier text, so a failed parse leaves no partial output.
    assertEquals("old", buffer.getString(0, buffer.getLength()));
  }

  @Test
  public void jsfLibrariesComeFromTheServedJarsAndTheNewestIsChosen() throws Exception
  {
    folder.write("public_html/WEB-INF/web.xml", WEB_XML_25);
    // A run with only --project loads the project, and the libraries are then looked up by display
    // name.
    Main.run("--project", dir());
    JspLibrary core = JSPTagUtils.getJspLibrary("JSF Core", Main.start().getProject());
    // The JSF Core library picked for this project is version 1.2, and its descriptor URL must
    // point at an existing file.
    assertEquals("1.2", core.getVersion());
    assertTrue(String.valueOf(core.getTaglibURL()), URLFileSystem.exists(core.getTaglibURL()));
    JspLibrary jstl = JSPTagUtils.getJspLibrary("JSTL Core", Main.start().getProject());
    assertTrue(String.valueOf(jstl.getTaglibURL()), URLFileSystem.exists(jstl.getTaglibURL()));
  }

  @Test
  public void aFirstJsfPageConfiguresTheProject() throws Exception
  {
    folder.write("public_html/WEB-INF/web.xml", WEB_XML_25);
    Main.run("--project", dir(), "--wizard", "jsf-page");
    String webXml = folder.read("public_html/WEB-INF/web.xml");
    assertTrue(webXml, webXml.contains("<servlet-class>javax.faces.webapp.FacesServlet</servlet-class>") &&
               webXml.contains("<url-pattern>/faces/*</url-pattern>"));
    String facesConfig = folder.read("public_html/WEB-INF/faces-config.xml");
    assertTrue(facesConfig, facesConfig.contains("version=\"1.2\""));
    List<String> libs = projectLibraries(Main.start().getProject());
    assertTrue(libs.toString(), libs.contains("JSF Core 1.2") && libs.contains("JSF HTML 1.2"));
  }

  @Test
  public void deployingToTheIntegratedWebLogic103AddsTheJsfLibraryRef() throws Exception
  {
    folder.write("public_html/WEB-INF/web.xml", WEB_XML_25);
    // The deploy action after the page wizard must report the 10.3 target and build the archive.
    String out = Main.run("--project", dir(), "--wizard", "jsf-page", "--action", "Deploy");
    assertTrue(out, out.contains(" to WebLogic 10.3"));
    // The archive is named after the project folder and placed under deploy.
    File war = new File(folder.getRoot(), "deploy/" + folder.getRoot().getName() + ".war");
    assertTrue(out, war.isFile());
    try (ZipFile zip = new ZipFile(war))
    {
      // Reads the server-specific descriptor out of the archive. It must reference the shared jsf
      // library at specification version 1.2.
      String weblogic = new String(zip.getInputStream(zip.getEntry("WEB-INF/weblogic.xml")).readAllBytes(), "UTF-8");
      assertTrue(weblogic, weblogic.contains("<library-name>jsf</library-name>") &&
                 weblogic.contains("<specification-version>1.2</specification-version>"));
    }
  }

  @Test
  public void theWebLogicConditionFiresOnlyForWebLogic103AndLater()
  {
    // Checks the condition directly. A null platform and version 10.0 do not fire, while 10.3.2
    // does.
    WebLogic103Condition condition = new WebLogic103Condition();
    assertFalse(condition.shouldFire(event(null)));
    assertFalse(condition.shouldFire(event(new Platform(PlatformType.WEBLOGIC, new PlatformVersion("10.0")))));
    assertTrue(condition.shouldFire(event(new Platform(PlatformType.WEBLOGIC, new PlatformVersion("10.3.2")))));
  }

  /**
   * Wraps a new WAR profile and the given platform, which may be null, in a deployment event with
   * the default sequence. The second constructor argument is passed as null.
   */
  private static DeployEvent event(Platform platform)
  {
    DeployEvent.Shell shell = new DeployEvent.Shell(new WarProfile(), platform, Logger.getAnonymousLogger());
    return new DeployEvent(shell, null, DeploymentConstants.DEFAULT_SEQUENCE);
  }

  /** The served JSF 1.2 jar copied into the project's WEB-INF/lib. */
  private void jsfJarInWebInfLib() throws Exception
  {
    // The source is resolved from the ide.home system property, one directory up. Files.copy
    // throws if that jar is absent or if the target already exists.
    File jar = new File(System.getProperty("ide.home"),
                        "../oracle_common/modules/oracle.jsf_1.2.9/glassfish.jsf_1.0.0.0_1-2-15.jar");
    File lib = new File(folder.getRoot(), "public_html/WEB-INF/lib/jsf-impl.jar");
    // Creates WEB-INF/lib first, because Files.copy does not create missing parent directories.
    lib.getParentFile().mkdirs();
    Files.copy(jar.toPath(), lib.toPath());
  }

  @Test
  public void theProjectsTldAndWebInfLibJarsAreItsLibraries() throws Exception
  {
    folder.write("public_html/WEB-INF/web.xml", WEB_XML_25);
    folder.write("public_html/WEB-INF/demo.tld", TLD);
    jsfJarInWebInfLib();
    Main.run("--project", dir());
    List<String> libs = projectLibraries(Main.start().getProject());
    // The project's own descriptor is labelled from its short name and tlib-version, and the
    // copied jar yields JSF Core 1.2.
    assertTrue(libs.toString(), libs.contains("demo 1.0") && libs.contains("JSF Core 1.2"));
  }

  @Test
  public void aJstl11JarInWebInfLibIsTheJstl11Library() throws Exception
  {
    folder.write("public_html/WEB-INF/web.xml", WEB_XML_25);
    File jar = new File(folder.getRoot(), "public_html/WEB-INF/lib/standard.jar");
    jar.getParentFile().mkdirs();
    // Copies the bundled JSTL 1.1 standard.jar into the project's WEB-INF/lib.
    Files.copy(new File(System.getProperty("ide.home"), "modules/jakarta.jstl_1.1/lib/standard.jar").toPath(), jar.toPath());
    Main.run("--project", dir());
    List<String> libs = projectLibraries(Main.start().getProject());
    // That jar must select the 1.1 JSTL library and keep 1.2 out of the list.
    assertTrue(libs.toString(), libs.contains("JSTL Core 1.1") && !libs.contains("JSTL Core 1.2"));
  }

  @Test
  public void aTaglibUriRelativeToThePageNamesItsLibrary() throws Exception
  {
    folder.write("public_html/WEB-INF/web.xml", WEB_XML_25);
    folder.write("public_html/WEB-INF/demo.tld", TLD);
    // The page lives in sub, so the relative uri ../WEB-INF/demo.tld must resolve from the page's
    // directory to the project's descriptor.
    folder.write("public_html/sub/rel.jsp", "<%@ taglib uri=\"../WEB-INF/demo.tld\" prefix=\"d\"%>\n" +
                 "<html><body><d:hello/></body></html>\n");
    String out = Main.run("--project", dir(), "--at", "public_html/sub/rel.jsp:2:15");
    assertTrue(out, out.contains("element at caret: d:hello (namespace http://example.org/demo)"));
  }

  @Test
  public void theNavigationMenuOpensTheBeanOfThePagesEl() throws Exception
  {
    folder.write("public_html/WEB-INF/web.xml", WEB_XML_25);
    folder.write("public_html/WEB-INF/faces-config.xml",
          "<faces-config xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"1.2\">\n" +
          "  <managed-bean>\n    <managed-bean-name>bean</managed-bean-name>\n" +
          "    <managed-bean-class>demo.Bean</managed-bean-class>\n" +
          "    <managed-bean-scope>request</managed-bean-scope>\n  </managed-bean>\n</faces-config>\n");
    folder.write("src/demo/Bean.java", "package demo;\n\npublic class Bean\n{\n  public String getName()\n  {\n" +
          "    return null;\n  }\n}\n");
    folder.write("public_html/index.jsp", "<%@ taglib uri=\"http://java.sun.com/jsf/html\" prefix=\"h\"%>\n" +
          "<h:outputText value=\"#{bean.name}\"/>\n");
    jsfJarInWebInfLib();
    // The caret is on the outputText tag whose EL names the managed bean, and the navigation menu
    // item carries the bean's source file name as its label.
    String out = Main.run("--project", dir(), "--at", "public_html/index.jsp:2:3", "--menu", "Bean.java");
    assertTrue(out, out.contains("fired menu item Bean.java"));
    // The current editor's node shows which file the menu opened.
    String opened = EditorManager.getEditorManager().getCurrentEditor().getContext().getNode().getURL().getPath();
    assertTrue(opened, opened.endsWith("/src/demo/Bean.java"));
  }

  @Test
  public void thePanelGridAndDataTableWizardsMakeTheirElements() throws Exception
  {
    folder.write("public_html/WEB-INF/web.xml", WEB_XML_25);
    folder.write("public_html/grid.jsp", "<%@ taglib uri=\"http://java.sun.com/jsf/html\" prefix=\"h\"%>\n" +
          "<html><body>\n<h:form>\n</h:form>\n<h:form>\n</h:form>\n</body></html>\n");
    jsfJarInWebInfLib();
    // The panel grid's options page takes the typed number of columns.
    String out = Main.run("--project", dir(), "--at", "public_html/grid.jsp:3:9", "--insert", "h:panelGrid",
                          "--input", "2", "--at", "public_html/grid.jsp:5:9", "--insert", "h:dataTable");
    // For each insert, the output names the wizard class that handled it.
    assertTrue(out, out.contains("by oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.PanelGridWizard") &&
               out.contains("by oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.DataTableWizard"));
    String page = folder.read("public_html/grid.jsp");
    // The typed 2 becomes the panel grid's columns attribute.
    assertTrue(page, page.contains("<h:panelGrid columns=\"2\"") && page.contains("<h:dataTable"));
  }

  @Test
  public void theInspectorEditsActionAndActionListenerWithMethodBindingEditors() throws Exception
  {
    folder.write("public_html/WEB-INF/web.xml", WEB_XML_25);
    folder.write("public_html/save.jsp", "<%@ taglib uri=\"http://java.sun.com/jsf/html\" prefix=\"h\"%>\n" +
          "<h:form><h:commandButton value=\"Save\" action=\"#{bean.save}\"/></h:form>\n");
    jsfJarInWebInfLib();
    // The caret is inside commandButton, and --inspect prints each property as name = value
    // followed by its editor class in brackets. The unset actionListener prints an empty value.
    String out = Main.run("--project", dir(), "--at", "public_html/save.jsp:2:12", "--inspect");
    String editors = "oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector.";
    assertTrue(out, out.contains("  action = #{bean.save}  [" + editors + "ActionDelegatingPropertyEditor]") &&
               out.contains("  actionListener =   [" + editors + "MethodBindingDelegatingPropertyEditor]"));
  }

  @Test
  public void elCompletionOffersTheManagedBeanAndTheBundleVariable() throws Exception
  {
    folder.write("public_html/WEB-INF/web.xml", WEB_XML_25);
    folder.write("public_html/WEB-INF/faces-config.xml",
          "<faces-config xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"1.2\">\n" +
          "  <application><resource-bundle><base-name>demo.msgs</base-name><var>msgs</var></resource-bundle>" +
          "</application>\n  <managed-bean><managed-bean-name>bean</managed-bean-name>" +
          "<managed-bean-class>demo.Bean</managed-bean-class><managed-bean-scope>request</managed-bean-scope>" +
          "</managed-bean>\n</faces-config>\n");
    folder.write("public_html/el.jsp", "<%@ taglib uri=\"http://java.sun.com/jsf/html\" prefix=\"h\"%>\n" +
          "<h:outputText value=\"#{\"/>\n");
    jsfJarInWebInfLib();
    // The caret sits just after the opening #{. Completion must list implicit objects, the managed
    // bean and the bundle variable declared in faces-config.
    String out = Main.run("--project", dir(), "--at", "public_html/el.jsp:2:24", "--action", "Complete Code");
    assertTrue(out, out.contains(": applicationScope, bean, ") && out.contains(", msgs, "));
  }

  @Test
  public void insertingAComponentInAnAutoBoundPageAddsItsPropertyToTheBean() throws Exception
  {
    folder.write("public_html/WEB-INF/web.xml", WEB_XML_25);
    folder.write("public_html/WEB-INF/faces-config.xml",
          "<faces-config xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"1.2\">\n" +
          "  <managed-bean><managed-bean-name>backing_index</managed-bean-name>" +
          "<managed-bean-class>backing.Index</managed-bean-class><managed-bean-scope>request</managed-bean-scope>" +
          "</managed-bean>\n</faces-config>\n");
    folder.write("src/backing/Index.java", "package backing;\n\npublic class Index\n{\n}\n");
    // The trailing comment marks backing_index as the page's auto-binding bean, which faces-config
    // maps to backing.Index.
    folder.write("public_html/index.jsp", "<%@ taglib uri=\"http://java.sun.com/jsf/html\" prefix=\"h\"%>\n" +
          "<%@ taglib uri=\"http://java.sun.com/jsf/core\" prefix=\"f\"%>\n<f:view>\n<h:form>\n</h:form>\n</f:view>\n" +
          "<%-- oracle-jdev-comment:auto-binding-backing-bean-name:backing_index--%>\n");
    jsfJarInWebInfLib();
    Main.run("--project", dir(), "--at", "public_html/index.jsp:4:9", "--insert", "h:outputText");
    String page = folder.read("public_html/index.jsp");
    // The inserted component gets id outputText1 and a binding to a bean property of the same
    // name.
    assertTrue(page, page.contains("<h:outputText binding=\"#{backing_index.outputText1}\" id=\"outputText1\"/>"));
    String bean = folder.read("src/backing/Index.java");
    // The component's class, as the JSF implementation's configuration registers it for the tag's component type.
    assertTrue(bean, bean.contains("private HtmlOutputText outputText1;") && bean.contains("public HtmlOutputText getOutputText1()"));
  }
}
