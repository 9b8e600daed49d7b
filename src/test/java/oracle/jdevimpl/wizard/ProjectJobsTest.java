/*
 * Tests that drive the launcher's Main.run with command-line gestures against a project folder,
 * then check the files it writes, what it prints, the project's libraries or the child processes
 * it starts. The folder rule is re-created by JUnit for each test, so each test starts from an
 * empty folder that the start, archive and startInItsOwnRuntime helpers all resolve against. Some
 * tests depend on the order of runs: a later run reads what an earlier run on the same folder
 * wrote. Tests that set a system property clear it in a finally block, so later tests never see
 * it.
 */
package oracle.jdevimpl.wizard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import htmlconverter.HtmlConverter;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.tools.ToolProvider;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.jdeveloper.deploy.dt.DeploymentProfiles;
import oracle.jdeveloper.library.JLibrary;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.ideimpl.launch.Main;
import oracle.ideimpl.launch.ProjectFolder;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdevimpl.webapp.appoverview.WebAppCategoryDataProvider;
import oracle.jdevimpl.webapp.jsp.libraries.model.DerivedJspLibrary;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** The project jobs run from the start on input the tests write, and what they leave on disk. */
public class ProjectJobsTest
{
  /**
   * An older 2.4 descriptor in the j2ee namespace, copied in as an older application's WEB-INF by
   * the migration and JSTL-conflict tests.
   */
  private static final String WEB_XML_24 =
    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
    + "<web-app xmlns=\"http://java.sun.com/xml/ns/j2ee\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n"
    + "  xsi:schemaLocation=\"http://java.sun.com/xml/ns/j2ee http://java.sun.com/xml/ns/j2ee/web-app_2_4.xsd\"\n"
    + "  version=\"2.4\"><display-name>shop</display-name></web-app>\n";

  /**
   * Every relative path passed to write, read, --select or --at resolves against this folder's
   * root.
   */
  @Rule
  public ProjectFolder folder = new ProjectFolder();

  /**
   * Applies to each test separately, and covers the tests that wait on a child runtime or a
   * compiler.
   */
  @Rule
  public Timeout timeout = Timeout.seconds(60);

  /** Runs the start on a project folder of its own with the gestures given; answers what it printed. */
  private String start(String... gestures) throws Exception
  {
    // --project comes first so that every gesture after it acts on this folder; the gestures keep
    // the order the caller gave them.
    List<String> args = new ArrayList<String>(Arrays.asList("--project", folder.getRoot().getPath()));
    args.addAll(Arrays.asList(gestures));
    // --exit is appended last, so the session ends only after all the gestures have run.
    args.add("--exit");
    return Main.run(args.toArray(new String[0]));
  }

  @Test
  public void servletWizardWritesTheTypedClassAndMapsIt() throws Exception
  {
    // The two inputs give the class name and package; the test expects src/shop/Cart.java and a
    // URL pattern taken from the class name, Cart giving /cart.
    start("--wizard", "servlet", "--input", "Cart", "--input", "shop");
    assertTrue(folder.read("src/shop/Cart.java").contains("public void doGet(HttpServletRequest request"));
    String webXml = folder.read("public_html/WEB-INF/web.xml");
    assertTrue(webXml, webXml.contains("<servlet-class>shop.Cart</servlet-class>")
               && webXml.contains("<url-pattern>/cart</url-pattern>"));
  }

  @Test
  public void servletWizardWritesAnXhtmlServletWithAPublicDoctype() throws Exception
  {
    // The third input selects XHTML; the expected text is a Java string literal in the generated
    // source, so its quotes appear escaped, and \\\" here matches \" in the file.
    start("--wizard", "servlet", "--input", "Cart", "--input", "shop", "--input", "XHTML");
    String servlet = folder.read("src/shop/Cart.java");
    assertTrue(servlet, servlet.contains("\"<!DOCTYPE html PUBLIC \\\"-//W3C//DTD XHTML 1.0 Strict//EN\\\""));
  }

  @Test
  public void filterWizardMapsTheTypedUrlPatternWhereThereIsNoServlet() throws Exception
  {
    start("--wizard", "filter", "--input", "ShopFilter", "--input", "ShopFilter", "--input", "",
          "--input", "/shop/*");
    assertTrue(folder.read("src/ShopFilter.java").contains("public class ShopFilter implements Filter"));
    // (?s) lets .* cross line breaks, \\s* allows any layout between the elements, and the * of
    // the pattern is escaped.
    assertTrue(folder.read("public_html/WEB-INF/web.xml").matches("(?s).*<filter-mapping>\\s*<filter-name>ShopFilter"
                                                           + "</filter-name>\\s*<url-pattern>/shop/\\*</url-pattern>.*"));
  }

  @Test
  public void filterWizardMapsToTheServletOfTheDescriptor() throws Exception
  {
    // Two runs on the same folder: the first writes Servlet1 into web.xml, and the second finds it
    // and maps Filter1 to that servlet name instead of to a URL pattern.
    start("--wizard", "servlet");
    start("--wizard", "filter");
    assertTrue(folder.read("public_html/WEB-INF/web.xml").matches("(?s).*<filter-mapping>\\s*<filter-name>Filter1"
                                                           + "</filter-name>\\s*<servlet-name>Servlet1</servlet-name>.*"));
  }

  @Test
  public void listenerWizardWritesTheClassAndRegistersIt() throws Exception
  {
    // With nothing typed the wizard uses its default name Listener1 and the source root.
    start("--wizard", "listener");
    assertTrue(folder.read("src/Listener1.java").contains("implements javax.servlet.ServletContextListener"));
    assertTrue(folder.read("public_html/WEB-INF/web.xml").contains("<listener-class>Listener1</listener-class>"));
  }

  @Test
  public void listenerWizardAsksBeforeReplacingAClassOfADottedPackage() throws Exception
  {
    // A class already at com/acme/Keep.java, so typing Keep and com.acme names an existing file.
    folder.write("src/com/acme/Keep.java", "package com.acme;\npublic class Keep { }\n");
    String out = start("--wizard", "listener", "--input", "Keep", "--input", "com.acme");
    assertTrue(out, out.contains("The file Keep.java already exists."));
  }

  @Test
  public void tagHandlerWizardOnASelectedDescriptorWritesTheHandlerAndItsTag() throws Exception
  {
    // The taglib wizard writes src/META-INF/taglib1.tld; the second run selects that file, and the
    // tag handler adds a tag to it.
    start("--wizard", "taglib");
    start("--select", "src/META-INF/taglib1.tld", "--wizard", "tag-handler");
    assertTrue(folder.read("src/Tag1.java").contains("class Tag1"));
    assertTrue(folder.read("src/META-INF/taglib1.tld").matches("(?s).*<tag>.*<tag-class>Tag1</tag-class>.*</tag>.*"));
  }

  @Test
  public void copyWebSourcesCopiesASelectedFolderWithEverythingUnderIt() throws Exception
  {
    // The nested img folder shows that the copy is recursive; the selected folder keeps its name
    // under public_html, so site/css becomes public_html/css.
    folder.write("site/css/site.css", "body { color: red }");
    folder.write("site/css/img/logo.txt", "logo");
    start("--select", "site/css", "--wizard", "copy-web-sources");
    assertEquals("body { color: red }", folder.read("public_html/css/site.css"));
    assertEquals("logo", folder.read("public_html/css/img/logo.txt"));
  }

  /** Writes a zip archive of the entries (name, then its text or an archive file, ...). */
  private File archive(String path, Object... entries) throws Exception
  {
    // Entries must come in name and content pairs; an odd count would index past the end of the
    // array.
    File f = new File(folder.getRoot(), path);
    ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f));
    for (int i = 0; i < entries.length; i += 2)
    {
      // A File value is copied byte for byte, so an archive built by an earlier call can be
      // nested, as util.jar inside the war.
      zip.putNextEntry(new ZipEntry((String) entries[i]));
      zip.write(entries[i + 1] instanceof File ? Files.readAllBytes(((File) entries[i + 1]).toPath())
                                               : ((String) entries[i + 1]).getBytes("UTF-8"));
    }
    // Closing writes the zip's central directory; without it the archive cannot be read back.
    zip.close();
    return f;
  }

  /**
   * A 2.5 descriptor in the javaee namespace, with no XML declaration.
   */
  private static final String WEB_XML =
    "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\"></web-app>";

  @Test
  public void importWarMakesTheProjectOfTheTypedArchive() throws Exception
  {
    // The war holds a descriptor, a static page, a JSP using the JSTL core tags, a class under
    // WEB-INF/classes and a nested jar; the inner archive call writes util.jar at the folder root
    // first.
    File war = archive("shop.war", "WEB-INF/web.xml", WEB_XML, "index.html", "<html></html>",
                       "index.jsp", "<%@ taglib uri=\"http://java.sun.com/jsp/jstl/core\" prefix=\"c\"%><c:out value=\"1\"/>",
                       "WEB-INF/classes/shop/Cart.class", "class",
                       "WEB-INF/lib/util.jar", archive("util.jar", "a.txt", "a"));
    File shop = new File(folder.getRoot(), "Shop");
    // Typed in order: the project name, its folder, the archive, and the web content folder under
    // the project folder.
    start("--wizard", "import-war", "--input", "Shop", "--input", shop.getPath(), "--input", war.getPath(),
          "--input", new File(shop, "public_html").getPath());
    assertEquals("<html></html>", folder.read("Shop/public_html/index.html"));
    // Classes from WEB-INF/classes land in the project's classes folder, not under public_html.
    assertEquals("class", folder.read("Shop/classes/shop/Cart.class"));
    assertTrue(new File(folder.getRoot(), "Shop/public_html/WEB-INF/lib/util.jar").isFile());
    Project project = null;
    // Finds the imported project among the running workspace's projects by its URL path; if none
    // matches, project stays null.
    for (Project p : Main.start().getWorkspace().projects())
    {
      if (p.getURL().getPath().contains("/Shop/"))
      {
        project = p;
      }
    }
    List<String> libraries = new ArrayList<String>();
    for (JLibrary library : JProjectLibraries.getInstance(project).getLibraries())
    {
      libraries.add(library.getName());
    }
    // The WEB-INF/lib jar as a library, JSP Runtime, and for a 2.5 web.xml the JSF 1.2 and JSTL 1.2 libraries.
    assertTrue(libraries.toString(), libraries.containsAll(Arrays.asList("util", "JSP Runtime", "JSF 1.2", "JSTL 1.2")));
    // A single deployment profile, named shop after the archive rather than after the project
    // Shop.
    assertEquals("[shop]", DeploymentProfiles.getInstance(project).getProfileNames().toString());
  }

  @Test
  public void importEarMakesAWorkspaceFolderWithAProjectPerModuleUnderTheWorkFolder() throws Exception
  {
    File web = archive("storefront.war", "WEB-INF/web.xml", WEB_XML, "index.html", "<html></html>");
    // application.xml names storefront.war as its web module, and the built war is stored under
    // that same entry name.
    File ear = archive("shop.ear", "META-INF/application.xml",
                       "<application xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"5\"><module><web>"
                       + "<web-uri>storefront.war</web-uri><context-root>store</context-root></web></module></application>",
                       "storefront.war", web);
    start("--wizard", "import-ear", "--input", ear.getPath());
    // The module becomes the project storefront inside workspace1 under the folder root.
    assertEquals("<html></html>", folder.read("workspace1/storefront/public_html/index.html"));
  }

  @Test
  public void pageFromAnHtmlTemplateRebasesTheTemplatesUpwardUrls() throws Exception
  {
    // The template sits one level down in public_html/template and links upward with
    // ../index.html.
    folder.write("public_html/template/shop.jht", "<html><head><title>Shop</title></head>"
          + "<body><a href=\"../index.html\">home</a></body></html>");
    start("--wizard", "html-based-template");
    // The new page is written at public_html, so ../index.html is rebased to index.html; untitled1
    // is the wizard's default name.
    String page = folder.read("public_html/untitled1.html");
    assertTrue(page, page.contains("<a href=\"index.html\">home</a>")
               && page.contains("<!-- oracle-jdev-comment-template:TemplateBased name=\"template/shop.jht\" -->"));
  }

  @Test
  public void jspPageFromAJspTemplate() throws Exception
  {
    // The same rebasing for a JSP template: ../images/logo.png is expected as images/logo.png in
    // public_html/untitled1.jsp.
    folder.write("public_html/template/shop.jjt", "<%@ page contentType=\"text/html;charset=UTF-8\"%>\n"
          + "<html><body><img src=\"../images/logo.png\"></body></html>");
    start("--wizard", "jsp-based-template");
    String page = folder.read("public_html/untitled1.jsp");
    assertTrue(page, page.contains("<img src=\"images/logo.png\">") && page.contains("name=\"template/shop.jjt\""));
  }

  @Test
  public void applicationOverviewListsTheWebFilesOfTheProject() throws Exception
  {
    // Four web files under public_html, plus notes.txt at the project root, which must not be
    // listed.
    for (String f : new String[] { "public_html/a.css", "public_html/b.js", "public_html/c.json",
                                   "public_html/d.html", "notes.txt" })
      folder.write(f, "");
    String out = start("--action", "Application Overview");
    // Cuts the output at the web category's line so only that category's list is checked; if the
    // line is missing, indexOf gives -1 and substring throws.
    String files = out.substring(out.indexOf("category " + WebAppCategoryDataProvider.class.getName()));
    for (String f : new String[] { "a.css", "b.js", "c.json", "d.html" })
      assertTrue(files, files.contains("public_html" + File.separator + f));
    assertTrue(files, !files.contains("notes.txt"));
  }

  @Test
  public void appletPageWizardWritesThePageOfTheProjectsApplet() throws Exception
  {
    // Only the source is written; the wizard finds the applet class from the project's sources.
    folder.write("src/demo/Hello.java", "package demo;\npublic class Hello extends java.applet.Applet\n{\n}\n");
    // the parameters page: Add, then the new row's name and value typed into its cells
    start("--wizard", "applet-html", "--button", "Add", "--input", "greeting", "--input", "hi");
    // Expects the default 200 by 200 size and bottom alignment, the dotted class name, and the
    // typed parameter row.
    assertTrue(folder.read("public_html/untitled1.html").matches(
      "(?s).*<body>\\s*<APPLET CODE=\"demo.Hello\" HEIGHT=\"200\" WIDTH=\"200\" ALIGN=\"bottom\">"
      + "\\s*<PARAM NAME=\"greeting\" VALUE=\"hi\">\\s*</applet>\\s*</body>.*"));
  }

  @Test
  public void runOnAnAppletPageStartsTheAppletViewerOnIt() throws Exception
  {
    folder.write("src/demo/Hello.java", "package demo;\npublic class Hello extends java.applet.Applet\n{\n}\n");
    // Compiles Hello into the project's classes folder with the system compiler; 0 means it
    // succeeded.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-d",
                 new File(folder.getRoot(), "classes").getPath(), new File(folder.getRoot(), "src/demo/Hello.java").getPath()));
    folder.write("public_html/hello.html", "<html><body><APPLET CODE=\"demo.Hello\" WIDTH=\"120\" HEIGHT=\"80\"></applet></body></html>");
    // Naming the page as a gesture opens it, and Run then acts on it.
    String out = start("public_html/hello.html", "--action", "Run");
    assertTrue(out, out.contains(": started"));
    List<ProcessHandle> viewers = new ArrayList<ProcessHandle>();
    // Takes a snapshot of this runtime's direct children and keeps those whose command line runs
    // AppletViewer on the page's file URI.
    for (ProcessHandle child : ProcessHandle.current().children().toArray(ProcessHandle[]::new))
    {
      if (child.info().commandLine().orElse("").contains("sun.applet.AppletViewer "
                                                         + new File(folder.getRoot(), "public_html/hello.html").toURI()))
        viewers.add(child);
    }
    // The viewers are destroyed before the count is asserted, so they are stopped even when the
    // assertion fails.
    for (ProcessHandle child : viewers)
      child.destroy();
    assertEquals(1, viewers.size());
  }

  @Test
  public void openingAProjectMigratesItsWebXmlTo25() throws Exception
  {
    folder.write("public_html/WEB-INF/web.xml", "<web-app xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"2.4\" "
          + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://java.sun.com/xml/ns/j2ee "
          + "http://java.sun.com/xml/ns/j2ee/web-app_2_4.xsd\"><description>Shop</description></web-app>");
    // Counts the migrate*.jws files in the temp folder before the start; the count must be
    // unchanged afterwards.
    File tmp = new File(System.getProperty("java.io.tmpdir"));
    int workspaces = tmp.list((d, n) -> n.startsWith("migrate") && n.endsWith(".jws")).length;
    // No gestures: opening the project alone triggers the descriptor migration.
    start();
    String webXml = folder.read("public_html/WEB-INF/web.xml");
    assertTrue(webXml, webXml.contains("version=\"2.5\"") && webXml.contains("http://java.sun.com/xml/ns/javaee")
               && webXml.contains("<description>Shop</description>"));
    assertEquals(workspaces, tmp.list((d, n) -> n.startsWith("migrate") && n.endsWith(".jws")).length);
  }

  @Test
  public void migratingWebXmlTo25PutsAServletsDescriptionFirst() throws Exception
  {
    folder.write("public_html/WEB-INF/web.xml", "<web-app xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"2.4\" "
          + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://java.sun.com/xml/ns/j2ee "
          + "http://java.sun.com/xml/ns/j2ee/web-app_2_4.xsd\">\n  <servlet>\n    <servlet-name>Cart</servlet-name>\n    <description>Cart</description>\n"
          + "  </servlet>\n</web-app>\n");
    start();
    String webXml = folder.read("public_html/WEB-INF/web.xml");
    // After migration the description comes before servlet-name, directly after the opening
    // servlet tag with no whitespace between them.
    assertTrue(webXml, webXml.contains("<servlet><description>Cart</description>"));
  }

  @Test
  public void htmlConverterStartsTheToolOfTheJdkTheSettingNames() throws Exception
  {
    // A JDK folder as the setting expects it: bin/java and lib/htmlconverter.jar (the stand-in tool).
    File jdk = folder.newFolder("jdk");
    // bin/java links to the java of the runtime running the test.
    new File(jdk, "bin").mkdir();
    Files.createSymbolicLink(new File(jdk, "bin/java").toPath(),
                             new File(System.getProperty("java.home"), "bin/java").toPath());
    new File(jdk, "lib").mkdir();
    // The manifest's Main-Class makes the jar runnable on its own.
    Manifest manifest = new Manifest();
    manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, HtmlConverter.class.getName());
    JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(jdk, "lib/htmlconverter.jar")), manifest);
    jar.putNextEntry(new JarEntry("htmlconverter/HtmlConverter.class"));
    // Copies the compiled class bytes from the test class path into the jar at their package path;
    // the toURI call needs the class to be a plain file, not an entry inside a jar.
    jar.write(Files.readAllBytes(new File(HtmlConverter.class.getResource("HtmlConverter.class").toURI()).toPath()));
    jar.close();
    // The setting reads the JDK folder from this property; the finally block clears it.
    System.setProperty("ide.jdk.home", jdk.getPath());
    try
    {
      start("--action", "Plug-in HTML Converter");
    }
    finally
    {
      System.clearProperty("ide.jdk.home");
    }
    List<ProcessHandle> started = new ArrayList<ProcessHandle>();
    // Expects exactly one child started with the jar and -gui, and destroys it before asserting.
    for (ProcessHandle child : ProcessHandle.current().children().toArray(ProcessHandle[]::new))
    {
      if (child.info().commandLine().orElse("").contains("htmlconverter.jar -gui"))
        started.add(child);
    }
    for (ProcessHandle child : started)
      child.destroy();
    assertEquals(1, started.size());
  }

  @Test
  public void htmlConverterMissingFromTheJdkIsReportedUnderItsTitle() throws Exception
  {
    // An empty JDK folder with no lib/htmlconverter.jar, so the action must report the missing
    // file under its title.
    System.setProperty("ide.jdk.home", folder.newFolder("jdk").getPath());
    try
    {
      assertTrue(start("--action", "Plug-in HTML Converter").contains("message: Unable to Convert HTML: The file "));
    }
    finally
    {
      System.clearProperty("ide.jdk.home");
    }
  }

  @Test
  public void startMigratesTheWebAppSettingsOfAnOlderInstallation() throws Exception
  {
    // Settings of an older install: only the CSSEditingOptions hash is expected in the new webapp
    // preferences, and OtherOptions is dropped.
    folder.write("system10.1.3/oracle.j2ee.10.1.3/preferences.xml",
          "<preferences><hash n=\"CSSEditingOptions\"><value n=\"indent\" v=\"4\"/></hash>"
          + "<hash n=\"OtherOptions\"/></preferences>");
    File system = new File(folder.getRoot(), "system");
    // The properties go to a child runtime as -D flags, so this runtime's own properties stay
    // untouched.
    startInItsOwnRuntime("-Dide.migrate.from=" + new File(folder.getRoot(), "system10.1.3"),
                         "-Dide.system.dir=" + system);
    String migrated = folder.read("system/oracle.j2ee.webapp/preferences.xml");
    assertTrue(migrated, migrated.contains("<value n=\"indent\" v=\"4\"/>") && !migrated.contains("OtherOptions"));
  }

  @Test
  public void startMigratesTheSettingsOfTheHighestVersionOfAnOlderInstallation() throws Exception
  {
    // Two older versions, 10.1.3 and 9.0.5; indent 4 from 10.1.3 must win, though as plain strings
    // "9.0.5" would sort above "10.1.3".
    folder.write("old/oracle.j2ee.10.1.3/preferences.xml",
          "<preferences><hash n=\"CSSEditingOptions\"><value n=\"indent\" v=\"4\"/></hash></preferences>");
    folder.write("old/oracle.j2ee.9.0.5/preferences.xml",
          "<preferences><hash n=\"CSSEditingOptions\"><value n=\"indent\" v=\"2\"/></hash></preferences>");
    startInItsOwnRuntime("-Dide.migrate.from=" + new File(folder.getRoot(), "old"),
                         "-Dide.system.dir=" + new File(folder.getRoot(), "system"));
    String migrated = folder.read("system/oracle.j2ee.webapp/preferences.xml");
    assertTrue(migrated, migrated.contains("<value n=\"indent\" v=\"4\"/>"));
  }

  @Test
  public void startSaysTheLowMemoryDetectorIsDisabledWithoutAPermGenPool() throws Exception
  {
    // Runs with no extra properties and checks only the printed notice.
    assertTrue(startInItsOwnRuntime().contains("Low Memory Detector Disabled"));
  }

  /** Runs the start with these system properties in a runtime of its own; answers what it printed. */
  private String startInItsOwnRuntime(String... properties) throws Exception
  {
    List<String> command = new ArrayList<String>();
    // Uses the same java binary and class path as the test runtime, so the child runs this same
    // Main.
    command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
    command.addAll(Arrays.asList(properties));
    command.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), Main.class.getName(),
                                 "--project", folder.newFolder().getPath(), "--exit"));
    File log = folder.newFile();
    // Standard error is merged into the log file; the child must exit with 0.
    Process start = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
    assertEquals(0, start.waitFor());
    // The log is decoded as UTF-8.
    return new String(Files.readAllBytes(log.toPath()), "UTF-8");
  }

  @Test
  public void migrateItemOfACopiedInWebXmlConvertsItTo25() throws Exception
  {
    folder.write("old/WEB-INF/web.xml", WEB_XML_24);
    // One run copies old/WEB-INF into public_html, selects the copied web.xml, and fires the menu
    // item on it.
    String out = start("--select", "old/WEB-INF", "--wizard", "copy-web-sources",
                       "--select", "public_html/WEB-INF/web.xml", "--menu", "Migrate Web Application...");
    assertTrue(out, out.contains("fired menu item Migrate Web Application..."));
    String webXml = folder.read("public_html/WEB-INF/web.xml");
    assertTrue(webXml, webXml.contains("version=\"2.5\"") && webXml.contains("web-app_2_5.xsd"));
  }

  @Test
  public void makeWarnsOfAndDeployRefusesTwoVersionsOfJstl() throws Exception
  {
    // a JSTL tag from the palette before there is a web.xml (JSTL 1.2), then an older
    // application's WEB-INF copied in and a JSF tag for its 2.4 web.xml (JSF 1.x with JSTL 1.1)
    folder.write("public_html/index.jsp", "<html>\n<body>\n<p>x</p>\n</body>\n</html>\n");
    folder.write("old/WEB-INF/web.xml", WEB_XML_24);
    String out = start("--at", "public_html/index.jsp:3:4", "--insert", "{http://java.sun.com/jsp/jstl/core}out",
                       "--select", "old/WEB-INF", "--wizard", "copy-web-sources",
                       "--at", "public_html/index.jsp:3:4", "--insert", "{http://java.sun.com/jsf/core}view",
                       "--action", "Make", "--action", "Deploy");
    // The regex accepts the two JSTL versions in either order and requires the warning to appear
    // before the make line.
    assertTrue(out, out.matches("(?s).*Must choose only one of libraries: JSTL 1\\.[12], JSTL 1\\.[12]\\..*make: .*"));
    assertTrue(out, out.contains("deployment failed: oracle.jdeveloper.deploy.VetoableDeployException: "
                                 + "Must choose only one of libraries:"));
    // No war named after the project folder may appear in deploy.
    assertFalse(new File(folder.getRoot(), "deploy/" + folder.getRoot().getName() + ".war").exists());
  }

  @Test
  public void aProjectsTagLibraryAnswersItsBaseLibrarysIdsUntilTheProjectChangesThem() throws Exception
  {
    // The base library's ids are fixed by this override to Demo and JSTL 1.2.
    JspLibrary base = new JspLibrary(new URL("file:/demo.tld"), "urn:demo", "Demo", "Demo")
    {
      public Object[] getLibraryIds(Context context)
      {
        return new Object[] { "Demo", "JSTL 1.2" };
      }
    };
    DerivedJspLibrary projects = new DerivedJspLibrary(base);
    // Before setLibraries, the derived library answers its base's ids; a null context is enough
    // here.
    assertArrayEquals(new Object[] { "Demo", "JSTL 1.2" }, projects.getLibraryIds(null));
    projects.setLibraries("Other");
    // After setLibraries, only the project's own list is answered.
    assertArrayEquals(new Object[] { "Other" }, projects.getLibraryIds(null));
  }
}
