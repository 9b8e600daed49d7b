/*
 * Checks the data the add-ins load once the IDE has started: the tags of the served tag library
 * descriptors, the HTML, XHTML and JSP grammars, the metadata resolved for open HTML and JSP
 * pages, and metadata files loaded on their own. The page test writes a small site and opens both
 * pages through Main.run. It then gets each page's metadata resolver through resolver, which
 * builds a context from the started workspace and project, and finds elements with first. The last
 * test loads metadata files directly and queries their keys without opening any page.
 */
package oracle.jdevimpl.webapp.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.metadata.textlanguage.JavaScriptTextLanguage;
import oracle.ide.Context;
import oracle.ide.model.NodeFactory;
import oracle.ideimpl.launch.Main;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdeveloper.xml.dtd.DtdRegistry;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.html.ImageLinkActionProvider;
import oracle.jdevimpl.webapp.jsp.grammar.JspSchemaFactory;
import oracle.jdevimpl.webapp.metadata.annotations.HtmlResourceBundle;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;
import oracle.jdevimpl.webapp.taglib.JDevTaglibUtils;
import oracle.jdevimpl.webapp.xeditor.creators.html.CheckBoxWebAppWizardPageFactory;
import oracle.jdevimpl.webapp.xeditor.creators.html.ImageWebAppWizardPageFactory;
import oracle.jdevimpl.webapp.xeditor.creators.jsp.actions.UseBeanWebAppWizardPageFactory;

import org.w3c.dom.Element;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The data files the add-ins load, as the start leaves them. */
public class DataFilesTest
{
  /**
   * The loose HTML 4 DTD's URL, used both as the HTML namespace of the keys below and as the ids
   * of its grammar.
   */
  private static final String HTML = "http://www.w3.org/TR/html4/loose.dtd";
  /**
   * Namespace of the web app metadata items, such as resizingAttributes in the standalone file
   * below.
   */
  private static final String WA = "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp";

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void tagLibrariesHoldTheTagsOfTheServedDescriptors() throws Exception
  {
    // The IDE is started before the shared library manager is asked for its libraries.
    Main.start();
    Set<String> found = new HashSet<String>();
    for (JspLibrary library : JspLibraryManager.getInstance().getAllLibraries())
    {
      List tags = JDevTaglibUtils.getTaglibModel(library).getTags();
      if (!tags.isEmpty())
        found.add(library.getURI() + " " + library.getVersion());
    }
    assertTrue(found.toString(), found.contains("http://java.sun.com/jstl/core 1.0"));
    assertTrue(found.toString(), found.contains("http://java.sun.com/jsp/jstl/core 1.1"));
    assertTrue(found.toString(), found.contains("http://java.sun.com/jsp/jstl/core 1.2"));
    assertTrue(found.toString(), found.contains("http://java.sun.com/jsf/html 1.0"));
    assertTrue(found.toString(), found.contains("http://java.sun.com/jsf/core 1.2"));
  }

  @Test
  public void grammarsListTheHtmlElementsAndTheJspActions() throws Exception
  {
    Main.start();
    // The public and system ids are both the loose DTD's URL; the grammar must define table.
    Grammar html = DtdRegistry.getGrammarDefinition(HTML, "html", HTML);
    assertNotNull(html.getElementDefByName("table"));
    Grammar xhtml = DtdRegistry.getGrammarDefinition("http://www.w3.org/1999/xhtml", "html",
                                                     "http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd");
    assertNotNull(xhtml.getElementDefByName("img"));
    // The JSP grammar is asked for under the JSP page namespace with the jspxml21.xsd schema, and
    // must define both useBean and attribute.
    Grammar jsp = JspSchemaFactory.getInstance().getJspGrammar("http://java.sun.com/JSP/Page", "schemas/jspxml21.xsd");
    assertNotNull(jsp.getElementDefByName("useBean"));
    assertNotNull(jsp.getElementDefByName("attribute"));
  }

  @Test
  public void pageMetadataAnswersThePaletteSizesMarkersAndLanguages() throws Exception
  {
    File dir = folder.newFolder("site");
    write(dir, "public_html/WEB-INF/web.xml",
          "<web-app xmlns='http://java.sun.com/xml/ns/javaee' version='2.5'/>");
    write(dir, "public_html/p.html", "<html><head><script>var x;</script></head><body>"
          + "<img id='i1' src='a.png' alt='p' width='9'><table><tr><td>x</td></tr></table>"
          + "<form action='f'><input type='radio' name='r'></form></body></html>");
    write(dir, "public_html/p.jsp", "<jsp:useBean id='b' class='java.util.Date'/><html><body/></html>");
    // Both pages are opened in one run before their resolvers are fetched.
    Main.run("--project", dir.getPath(), "public_html/p.html", "public_html/p.jsp");

    WebAppMetadataResolver html = resolver(dir, "public_html/p.html");
    Element img = first(html, "img");
    // The img element's key must map to the image wizard page factory; the element must also
    // resize through width then height, offer the image link actions and yield i1 as its id.
    assertTrue(html.getWebAppWizardPageFactoryClass(html.getNodeXmlKey(img)) instanceof ImageWebAppWizardPageFactory);
    assertEquals(Arrays.asList("width", "height"), html.getResizingAttributes(img));
    assertTrue(html.getContextualActionProvider(img) instanceof ImageLinkActionProvider);
    assertEquals("i1", XmlDomUtils.getIdAttributeValue(html, img));
    // alt must be translatable and src must support data binding; both are asked of attribute
    // nodes, src through its own key.
    assertTrue(html.isTranslatable(img.getAttributeNode("alt")));
    assertTrue(html.getSupportsDatabinding(html.getNodeXmlKey(img.getAttributeNode("src"))));
    assertTrue(html.isTable(first(html, "table")));
    assertTrue(html.isForm(first(html, "form")));
    // The text inside the script element is treated as JavaScript.
    assertEquals(JavaScriptTextLanguage.getInstance(), html.getTextLanguage(first(html, "script")));

    WebAppMetadataResolver jsp = resolver(dir, "public_html/p.jsp");
    Element useBean = first(jsp, "jsp:useBean");
    // In the JSP, jsp:useBean is found by its prefixed tag name and maps to the useBean wizard
    // page factory.
    assertTrue(jsp.getWebAppWizardPageFactoryClass(jsp.getNodeXmlKey(useBean)) instanceof UseBeanWebAppWizardPageFactory);
  }

  /**
   * Creates any missing parent folders, then writes the text as UTF-8, replacing an existing file.
   */
  private static void write(File dir, String path, String text) throws Exception
  {
    File file = new File(dir, path);
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), text.getBytes("UTF-8"));
  }

  /**
   * Builds a context of the started workspace and project, sets on it the node found for the
   * page's canonical file URL, and returns the metadata resolver of that node's XML model; the
   * cast throws ClassCastException for any other resolver type.
   */
  private static WebAppMetadataResolver resolver(File dir, String path) throws Exception
  {
    Context context = new Context(Main.start().getWorkspace(), Main.start().getProject());
    context.setNode(NodeFactory.find(new File(dir, path).getCanonicalFile().toURI().toURL()));
    return (WebAppMetadataResolver) JDevXmlContext.getXmlContext(context).getModel().getXmlMetadataResolver();
  }

  /**
   * item(0) is null when the document has no element with that tag, so the caller then gets null.
   */
  private static Element first(WebAppMetadataResolver resolver, String tag)
  {
    return (Element) resolver.getModel().getDocument().getElementsByTagName(tag).item(0);
  }

  @Test
  public void listsVariationsAndAClassThatCannotBeMade() throws Exception
  {
    File file = folder.newFile("m.xml");
    // A standalone file in which element e of namespace n has two resizing values and a page
    // factory naming a class that does not exist.
    Files.write(file.toPath(), ("<metadata xmlns:wa='" + WA + "'><namespace uri='n'><element name='e'>"
      + "<wa:resizingAttributes><value>w</value><value>h</value></wa:resizingAttributes>"
      + "<wa:wizardPageFactory class='no.such.Factory'/></element></namespace></metadata>").getBytes("UTF-8"));
    MetadataProvider provider = MetadataUtils.loadStandaloneMetadataProvider(file.toURI().toURL());
    XmlKey e = ImmutableXmlKey.createElementKey("n", "e");
    // The resizing item comes back as the list w, h, in file order.
    assertEquals(java.util.Arrays.asList("w", "h"),
                 provider.getMetadataItem(e, QualifiedName.getQualifiedName(WA, "resizingAttributes")));
    // The factory item naming the unloadable class no.such.Factory comes back null instead of
    // throwing.
    assertNull(provider.getMetadataItem(e, MetadataItemNames.WEBAPP_WIZARDPAGE_FACTORY));
    // the palette's variants of an element are its pseudo keys, each with its own page factory
    MetadataProvider html = MetadataUtils.loadStandaloneMetadataProvider(HtmlResourceBundle.class.getResource("HtmlAnnotations.xml"));
    // The radio variant is the HTML input key qualified by the attribute type=radio, and it must
    // be one of input's pseudo keys.
    XmlKey radio = ImmutableXmlKey.createElementKey(QualifiedName.getQualifiedName(HTML, "input", null, "type", "radio"));
    assertTrue(html.getPseudoXmlKeys(ImmutableXmlKey.createElementKey(HTML, "input")).contains(radio));
    // The radio variant's own factory item must be the checkbox wizard page factory.
    assertTrue(html.getMetadataItem(radio, MetadataItemNames.WEBAPP_WIZARDPAGE_FACTORY) instanceof CheckBoxWebAppWizardPageFactory);
  }
}
