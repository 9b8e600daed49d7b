package oracle.jdevimpl.webapp.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.metadata.textlanguage.JavaScriptTextLanguage;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.ide.model.Project;
import oracle.jdeveloper.xml.dtd.DtdRegistry;
import oracle.jdevimpl.webapp.StartTest;
import oracle.jdevimpl.webapp.html.ImageLinkActionProvider;
import oracle.jdevimpl.webapp.jsp.grammar.JspSchemaFactory;
import oracle.jdevimpl.webapp.jsp.grammar.JspGrammarMetadataRegistry;
import oracle.jdevimpl.webapp.metadata.annotations.HtmlResourceBundle;
import oracle.jdevimpl.webapp.taglib.JDevTaglibUtils;
import oracle.jdevimpl.webapp.xeditor.creators.html.CheckBoxWebAppWizardPageFactory;
import oracle.jdevimpl.webapp.xeditor.creators.html.ImageWebAppWizardPageFactory;
import oracle.jdevimpl.webapp.xeditor.creators.jsp.actions.UseBeanWebAppWizardPageFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The data files the add-ins load, as the start leaves them. */
public class DataFilesTest
{
  private static final String HTML = "http://www.w3.org/TR/html4/loose.dtd";
  private static final String WA = "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp";

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void tagLibrariesHoldTheTagsOfTheServedDescriptors() throws Exception
  {
    StartTest.start();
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
    StartTest.start();
    Grammar html = DtdRegistry.getGrammarDefinition(HTML, "html", HTML);
    assertNotNull(html.getElementDefByName("table"));
    Grammar xhtml = DtdRegistry.getGrammarDefinition("http://www.w3.org/1999/xhtml", "html",
                                                     "http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd");
    assertNotNull(xhtml.getElementDefByName("img"));
    Grammar jsp = JspSchemaFactory.getInstance().getJspGrammar("http://java.sun.com/JSP/Page", "schemas/jspxml21.xsd");
    assertNotNull(jsp.getElementDefByName("useBean"));
    assertNotNull(jsp.getElementDefByName("attribute"));
  }

  @Test
  public void metadataAnswersInstancesMarkersAndVariations() throws Exception
  {
    StartTest.start();
    MetadataProvider html = new NSConvertingMetadataProvider(
      MetadataUtils.loadStandaloneMetadataProvider(HtmlResourceBundle.class.getResource("HtmlAnnotations.xml")), HTML);
    XmlKey img = ImmutableXmlKey.createElementKey(HTML, "img");
    assertTrue(html.getMetadataItem(img, MetadataItemNames.WEBAPP_WIZARDPAGE_FACTORY) instanceof ImageWebAppWizardPageFactory);
    assertTrue(html.getMetadataItem(img, MetadataItemNames.DESIGNTIME_CONTEXTUAL_ACTION_PROVIDER) instanceof ImageLinkActionProvider);
    assertEquals("width", html.getMetadataItem(img, QualifiedName.getQualifiedName(WA, "widthAttribute")));
    assertEquals(Boolean.TRUE, html.getMetadataItem(ImmutableXmlKey.createElementKey(HTML, "table"), MetadataItemNames.IS_TABLE));
    XmlKey radio = ImmutableXmlKey.createElementKey(QualifiedName.getQualifiedName(HTML, "input", null, "type", "radio"));
    assertTrue(html.getPseudoXmlKeys(ImmutableXmlKey.createElementKey(HTML, "input")).contains(radio));
    assertTrue(html.getMetadataItem(radio, MetadataItemNames.WEBAPP_WIZARDPAGE_FACTORY) instanceof CheckBoxWebAppWizardPageFactory);
    assertEquals(JavaScriptTextLanguage.getInstance(),
                 html.getMetadataItem(ImmutableXmlKey.createElementKey(HTML, "script"),
                                      QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata", "textLanguage")));
    MetadataProvider jsp = JspGrammarMetadataRegistry.getRegistry().getJspMetadata((Project) null);
    assertTrue(jsp.getMetadataItem(ImmutableXmlKey.createElementKey("http://java.sun.com/JSP/Page", "useBean"),
                                   MetadataItemNames.WEBAPP_WIZARDPAGE_FACTORY) instanceof UseBeanWebAppWizardPageFactory);
  }

  @Test
  public void listValuesAndAClassThatCannotBeMadeGiveAListAndNothing() throws Exception
  {
    File file = folder.newFile("m.xml");
    Files.write(file.toPath(), ("<metadata xmlns:wa='" + WA + "'><namespace uri='n'><element name='e'>"
      + "<wa:resizingAttributes><value>w</value><value>h</value></wa:resizingAttributes>"
      + "<wa:wizardPageFactory class='no.such.Factory'/></element></namespace></metadata>").getBytes("UTF-8"));
    MetadataProvider provider = MetadataUtils.loadStandaloneMetadataProvider(file.toURI().toURL());
    XmlKey e = ImmutableXmlKey.createElementKey("n", "e");
    assertEquals(java.util.Arrays.asList("w", "h"),
                 provider.getMetadataItem(e, QualifiedName.getQualifiedName(WA, "resizingAttributes")));
    assertNull(provider.getMetadataItem(e, MetadataItemNames.WEBAPP_WIZARDPAGE_FACTORY));
  }
}
