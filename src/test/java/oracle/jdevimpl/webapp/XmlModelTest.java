/*
 * Opens pages of several kinds (JSP, JSPX, XHTML, HTML and an .xsql file) through the launcher,
 * then works directly on the XmlModel of the opened node. The tests read its DOM, map nodes to
 * text ranges, edit inside transactions and save. open starts the IDE, writes the page into a
 * fresh temporary folder, runs the launcher with the caret, and returns the model looked up from
 * the node's canonical URL. The dir and printed fields hold the last open's folder and output, so
 * saved, onDisk and the assertions on printed refer to that page.
 */
package oracle.jdevimpl.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Set;

import oracle.bali.xml.editor.insight.XMLCompletionInsightProvider;
import oracle.bali.xml.editor.insight.XMLInsightData;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.XmlModelListener;
import oracle.ide.Context;
import oracle.ide.model.NodeFactory;
import oracle.ideimpl.launch.Main;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.BasicEditorPane;
import oracle.jdeveloper.el.ELType;
import oracle.jdevimpl.webapp.jsp.el.JspLocation;
import oracle.jdevimpl.webapp.jsp.el.JspVariableProvider;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** The XML model of a page opened from the start reads and writes the page through its scanner. */
public class XmlModelTest
{
  /**
   * Namespace the lookups below use for JSP elements such as directive.taglib, useBean, scriptlet
   * and elExpression.
   */
  private static final String JSP_NS = "http://java.sun.com/products/jsp/dtd/jsp_2_1.dtd";
  private static final String JSP = "<%@ page contentType=\"text/html;charset=UTF-8\"%>\n" +
    "<%@ taglib uri=\"http://java.sun.com/jsf/html\" prefix=\"h\"%>\n" +
    "<jsp:useBean id=\"user\" class=\"java.util.Date\"/>\n" +
    "<html><body>\n<% int x = 1; %>\n<p class=\"a\">${user.time}</p>\n<h:form id=\"f\"></h:form>\n</body></html>\n";

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Folder of the page last opened; saved and onDisk resolve names against it, so they must be
   * called after open.
   */
  private File dir;

  /** What the start printed for the last page opened. */
  private String printed;

  /** Opens the page from the start with the caret at LINE:COL and answers the model of its node. */
  private XmlModel open(String name, String text, String at) throws Exception
  {
    Main main = StartTest.start();
    dir = folder.newFolder();
    File page = new File(dir, name);
    Files.write(page.toPath(), text.getBytes(StandardCharsets.UTF_8));
    // The launcher's output for the caret position is kept in printed for assertions on what the
    // caret found.
    printed = Main.run("--project", dir.getPath(), "--at", name + ":" + at, "--exit", name);
    Context context = new Context(null, main.getProject());
    // The node is looked up by the canonical file's URL.
    context.setNode(NodeFactory.find(page.getCanonicalFile().toURI().toURL()));
    return JDevXmlContext.getXmlContext(context).getModel();
  }

  private XmlModel open(String name, String text) throws Exception
  {
    return open(name, text, "1:1");
  }

  /** The file's text once its node is saved (a commit leaves the node dirty until Save All). */
  private String saved(String name) throws Exception
  {
    // Saves the node first, then reads the bytes that the save wrote.
    NodeFactory.find(new File(dir, name).getCanonicalFile().toURI().toURL()).save();
    return onDisk(name);
  }

  private String onDisk(String name) throws Exception
  {
    return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
  }

  private static String textOf(XmlModel model, String text, Node node)
  {
    // The range is a start and end offset into the page text, with the end exclusive as substring
    // takes it. For example, the useBean element spans its whole self-closing tag.
    int[] range = model.getTextRange(node);
    return text.substring(range[0], range[1]);
  }

  private static Element element(Document doc, String ns, String localName)
  {
    // Returns null when nothing matches, since item(0) is then null and the cast allows it.
    return (Element) doc.getElementsByTagNameNS(ns, localName).item(0);
  }

  @Test
  public void jspPageReadsAsItsElementsAndAnEditChangesOnlyItsBytes() throws Exception
  {
    XmlModel model = open("page.jsp", JSP, "7:3");
    assertTrue(printed, printed.contains("element at caret: h:form (namespace http://java.sun.com/jsf/html)"));
    Document doc = model.getDocument();
    assertEquals("http://java.sun.com/jsf/html", element(doc, JSP_NS, "directive.taglib").getAttribute("uri"));
    assertEquals("<jsp:useBean id=\"user\" class=\"java.util.Date\"/>",
                 textOf(model, JSP, element(doc, JSP_NS, "useBean")));
    assertEquals("<% int x = 1; %>", textOf(model, JSP, element(doc, JSP_NS, "scriptlet")));
    assertEquals("user.time", element(doc, JSP_NS, "elExpression").getTextContent());
    Element form = element(doc, "http://java.sun.com/jsf/html", "form");
    assertEquals("<h:form id=\"f\"></h:form>", textOf(model, JSP, form));
    // An offset inside an attribute's text maps to the element that owns the attribute.
    assertEquals(form, model.getNodeAtTextOffset(JSP.indexOf("id=\"f\"")));
    // The map goes from namespace URI to the prefix the taglib directive declared.
    assertEquals("h", model.getNamespacesInDoc().get("http://java.sun.com/jsf/html"));

    // All DOM edits up to commitTransaction become one change to the page text.
    model.startTransaction("edit");
    Element p = element(doc, null, "p");
    p.setAttribute("class", "b");
    Element include = doc.createElementNS(JSP_NS, "include");
    include.setAttribute("page", "a.jsp");
    p.getParentNode().insertBefore(include, p);
    Element directive = doc.createElementNS(JSP_NS, "directive.include");
    directive.setAttribute("file", "b.jspf");
    form.appendChild(directive);
    // An element with no namespace is HTML, so the expected text writes img with no closing slash.
    Element img = doc.createElementNS(null, "img");
    img.setAttribute("src", "c.png");
    form.appendChild(img);
    model.commitTransaction();

    // The expected text is the original with only the edited spots replaced. include and
    // directive.include get JSP syntax, and everything else, spacing included, stays byte for
    // byte.
    assertEquals(JSP.replace("<p class=\"a\">", "<jsp:include page=\"a.jsp\"/><p class=\"b\">")
                 .replace("</h:form>", "<%@ include file=\"b.jspf\" %><img src=\"c.png\"></h:form>"), saved("page.jsp"));
    // After the edit p's range indexes the saved text, so it is cut from the file on disk rather
    // than from JSP.
    assertEquals("<p class=\"b\">${user.time}</p>", textOf(model, onDisk("page.jsp"), p));
  }

  @Test
  public void elVariablesOfAJspPageHoldItsUseBean() throws Exception
  {
    XmlModel model = open("page.jsp", JSP);
    Context context = new Context(null, StartTest.start().getProject());
    context.setNode(NodeFactory.find(new File(dir, "page.jsp").getCanonicalFile().toURI().toURL()));
    // The location is the p element, which follows the useBean. The variables' string form must
    // hold user as a whole word; \b keeps a longer name containing user from passing.
    Set variables = new JspVariableProvider().getVariables(context, new JspLocation(element(model.getDocument(), null, "p"), null),
                                                            ELType.JSP);
    assertTrue(variables.toString(), variables.toString().matches(".*\\buser\\b.*"));
  }

  @Test
  public void completionInAnHtmlPageIsCssInTheStyleAndTheOtherAttributesInATag() throws Exception
  {
    String html = "<html><head><style>p { color: red }</style></head><body class=\"a\" ></body></html>";
    // The cast holds because open obtained the model through JDevXmlContext.getXmlContext.
    JDevXmlContext context = (JDevXmlContext) open("page.html", html).getContext();
    XMLCompletionInsightProvider insight = context.getIdeDocument().createInsightProvider(context);
    // A separate editor pane holds the same text, so offsets computed on html point at the same
    // characters for the insight provider.
    BasicEditorPane editor = new BasicEditorPane();
    editor.setText(html);
    insight.install(editor);
    // Inside the style element the provider returns CSS insight data, recognised by its string
    // form.
    editor.setCaretPosition(html.indexOf("color"));
    assertTrue(String.valueOf(insight.getInsightData(editor)).contains("CSSInsight"));
    // indexOf finds the quote-space-greater after class="a", and +2 puts the caret just before the
    // tag's closing bracket. class, already on the tag, is left out of the list, while onload
    // stays.
    editor.setCaretPosition(html.indexOf("\" >") + 2);
    String attributes = java.util.Arrays.asList(((XMLInsightData) insight.getInsightData(editor)).getData()).toString();
    assertTrue(attributes, attributes.contains("onload") && !attributes.contains("class"));
  }

  @Test
  public void anAttributesPropertyEditorIsTheOneOfTheNamespacesGlobalAttribute() throws Exception
  {
    XmlModel model = open("page.jsp", JSP);
    Attr attr = element(model.getDocument(), null, "p").getAttributeNode("class");
    // Expected editor class for p's class attribute.
    assertEquals("oracle.jdevimpl.webapp.inspector.propertyeditor.StyleClassPropertyEditor",
                 model.getXmlMetadataResolver().getPropertyEditor(attr));
  }

  @Test
  public void markupPastedIntoAJspPageReadsWithThePagesTaglibPrefixes() throws Exception
  {
    XmlModel model = open("page.jsp", JSP);
    // The fragment is parsed in the context of body, so the h prefix resolves through the page's
    // taglib and the unclosed br still parses as an element.
    Node fragment = XmlDomUtils.getNodeFromString(model, "<h:inputText value=\"x\"/><br>",
                                                  element(model.getDocument(), null, "body"));
    assertEquals("http://java.sun.com/jsf/html", fragment.getFirstChild().getNamespaceURI());
    assertEquals("br", fragment.getLastChild().getNodeName());
  }

  @Test
  public void xmlPagesReadWithTheirDeclaredNamespacesAndWriteNewElementsAsXml() throws Exception
  {
    String jspx = "<?xml version=\"1.0\"?>\n<jsp:root xmlns:jsp=\"http://java.sun.com/JSP/Page\" " +
      "xmlns:h=\"http://java.sun.com/jsf/html\" version=\"2.1\">\n<h:form id=\"f\"/>\n</jsp:root>\n";
    XmlModel model = open("page.jspx", jspx);
    assertEquals("<h:form id=\"f\"/>", textOf(model, jspx, element(model.getDocument(), "http://java.sun.com/jsf/html", "form")));

    String xhtml = "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n<body id='b'><p>x</p></body>\n</html>\n";
    model = open("page.xhtml", xhtml);
    Element body = element(model.getDocument(), "http://www.w3.org/1999/xhtml", "body");
    assertEquals("<body id='b'><p>x</p></body>", textOf(model, xhtml, body));
    model.startTransaction("edit");
    // The ampersand must be written escaped, the attribute keeps its single quotes, and the new br
    // is written self-closed as XML.
    body.setAttribute("id", "a&b");
    body.appendChild(model.getDocument().createElementNS("http://www.w3.org/1999/xhtml", "br"));
    model.commitTransaction();
    assertEquals(xhtml.replace("<body id='b'><p>x</p>", "<body id='a&amp;b'><p>x</p><br/>"), saved("page.xhtml"));
  }

  @Test
  public void plainXmlPageHasAContextAndReadsAsXml() throws Exception
  {
    String xsql = "<?xml version=\"1.0\"?>\n<page xmlns:xsql=\"urn:oracle-xsql\">\n" +
      "<xsql:query>select 1 from dual</xsql:query>\n</page>\n";
    // The xsql prefix resolves from the page's own xmlns declaration.
    XmlModel model = open("q.xsql", xsql);
    Element query = element(model.getDocument(), "urn:oracle-xsql", "query");
    assertEquals("<xsql:query>select 1 from dual</xsql:query>", textOf(model, xsql, query));
    assertEquals("page", model.getDocument().getDocumentElement().getNodeName());
  }

  @Test
  public void anHtmlEmptyElementEndsWhereTheNextNodeStarts() throws Exception
  {
    // br and img have no end tag. Each ends where the following text begins, so b and c become
    // siblings, not children.
    String html = "<html><body><p>a<br>b<img src=x.png>c</p></body></html>\n";
    XmlModel model = open("page.html", html);
    Element p = element(model.getDocument(), null, "p");
    assertEquals("a|br|b|img|c|", names(p));
    // br's range covers only its own tag.
    assertEquals("<br>", textOf(model, html, element(model.getDocument(), null, "br")));
  }

  /**
   * Lists each child's name, or its value when it is a text node, each followed by '|'. For
   * example, <p>a<br>b</p> gives "a|br|b|".
   */
  private static String names(Node parent)
  {
    StringBuilder sb = new StringBuilder();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
      sb.append((n.getNodeType() == Node.TEXT_NODE) ? n.getNodeValue() : n.getNodeName()).append('|');
    return sb.toString();
  }

  @Test
  public void anEditOfTheTextIsFollowedByTheSameNodes() throws Exception
  {
    String html = "<html><body class=a><p>x</p></body></html>\n";
    XmlModel model = open("page.html", html);
    Element p = element(model.getDocument(), null, "p");
    // A one-element array, so the anonymous listener can increment a count the test reads.
    final int[] heard = new int[1];
    model.addModelListener(new XmlModelListener()
    {
      public void modelChanged(XmlModelEvent event)
      {
        heard[0]++;
      }
    });
    TextBuffer buffer = ((JDevXmlContext) model.getContext()).getIdeDocument().acquireTextBuffer();
    // Inserting straight into the text buffer, outside any transaction, must keep the same p
    // element object with i before the text. It must also fire exactly one model event.
    buffer.insert(html.indexOf("x</p>"), "<i>y</i>".toCharArray());
    assertEquals(p, element(model.getDocument(), null, "p"));
    assertEquals("i|x|", names(p));
    assertEquals(1, heard[0]);
  }

  @Test
  public void rollbackReadsTheUnchangedTextAgain() throws Exception
  {
    // An HTML 4 page with an unclosed p. After rollback the body's class is back to a and the file
    // on disk is unchanged.
    String html = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n<html><body class=a><p>x</body></html>\n";
    XmlModel model = open("page.html", html);
    model.startTransaction("edit");
    element(model.getDocument(), null, "body").setAttribute("class", "b");
    model.rollbackTransaction();
    assertEquals("a", element(model.getDocument(), null, "body").getAttribute("class"));
    assertEquals(html, onDisk("page.html"));
  }
}
