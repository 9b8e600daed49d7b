package oracle.jdevimpl.webapp.css;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.inspector.InspectorFactory;
import oracle.ide.model.Element;
import oracle.ide.model.NodeFactory;
import oracle.ideimpl.launch.Main;
import oracle.ideimpl.launch.ProjectFolder;
import oracle.jdevimpl.webapp.css.addin.CSSSourceNode;
import oracle.jdevimpl.webapp.css.inspector.CSSRuleSetInspectable;
import oracle.jdevimpl.webapp.css.inspector.StyleRulePropertyModel;
import oracle.jdevimpl.webapp.model.css.SacDocumentBuilder;
import oracle.jdevimpl.webapp.model.css.dom.OCSSMediaRule;
import oracle.jdevimpl.webapp.model.css.dom.OCSSRule;
import oracle.jdevimpl.webapp.model.css.dom.OCSSStyleDeclaration;
import oracle.jdevimpl.webapp.model.css.dom.OCSSStyleRule;
import oracle.jdevimpl.webapp.model.css.dom.OCSSStyleSheet;

import org.junit.Rule;
import org.junit.Test;

/** The CSS jobs of the fourth round, run from the start on a site the test writes. */
public class CssJobs3Test
{
  private static final String CSS = "@import url(base.css);\n.header {\n  color: red;\n}\n";
  private static final String PAGE = "<html><head><link rel=\"stylesheet\" href=\"css/site.css\"></head><body>" +
    "<div class=\"header\">x</div></body></html>\n";

  @Rule
  public ProjectFolder folder = new ProjectFolder();

  /** Find Usages at a rule of a style sheet lists the rule and the page's class= at their offsets. */
  @Test
  public void findUsagesFromAStyleSheetListsTheRuleAndThePages() throws Exception
  {
    folder.write("public_html/css/site.css", CSS);
    folder.write("public_html/index.html", PAGE);
    String out = Main.run("--project", folder.getRoot().getPath(), "public_html/index.html",
                          "--at", "public_html/css/site.css:2:3", "--action", "Find Usages");
    assertTrue(out, out.contains("site.css offset " + CSS.indexOf("header") + " length 6"));
    assertTrue(out, out.contains("index.html offset " + PAGE.indexOf("header") + " length 6"));
  }

  /** Find Usages at a page's class= lists it in every page of the project, the pages not opened too. */
  @Test
  public void findUsagesFromAPageListsThePagesNotOpened() throws Exception
  {
    String page = "<html><head><link rel=\"stylesheet\" href=\"css/main.css\"></head>\n" +
      "<body><p class=\"card\">c</p></body></html>\n";
    folder.write("public_html/css/main.css", ".card { color: red }\n");
    for (String name : new String[] { "aa", "bb", "zz" })
      folder.write("public_html/" + name + ".html", page);
    String out = folder.run("--at", "public_html/bb.html:2:18", "--action", "Find Usages");
    assertTrue(out, out.contains("aa.html offset " + page.indexOf("card") + " length 4") &&
               out.contains("zz.html offset " + page.indexOf("card") + " length 4"));
  }

  /** The style element's dialog underlines an unknown property in the CSS typed into it; the style is inserted. */
  @Test
  public void theStyleDialogUnderlinesAnUnknownProperty() throws Exception
  {
    folder.write("page.html", "<html>\n<head>\n</head>\n<body><p>x</p></body>\n</html>\n");
    String out = Main.run("--project", folder.getRoot().getPath(), "--at", "page.html:2:7", "--insert", "style",
                          "--input", "a {\n  colr: blue;\n}");
    assertTrue(out, out.contains("underline 2:3-2:7 Unknown property \"colr\""));
    assertTrue(folder.read("page.html").contains("<head><style type=\"text/css\">a {\n  colr: blue;\n}</style>"));
  }

  /** The inspector writes a changed value of a rule inside @media into that rule of the style sheet's text. */
  @Test
  public void theInspectorWritesARuleInsideMediaIntoTheStyleSheet() throws Exception
  {
    File css = folder.write("s.css", "p { color: red }\n@media print {\n  p { color: red }\n}\n");
    Main.run("--project", folder.getRoot().getPath(), "s.css");
    CSSSourceNode node = (CSSSourceNode) NodeFactory.find(css.toURI().toURL());
    OCSSStyleSheet sheet = new OCSSStyleSheet("s", node.getCSSMetadata().getNamespace(), node.getURL());
    SacDocumentBuilder.INSTANCE.buildStyleSheet(sheet);
    OCSSRule inMedia = null;
    for (OCSSRule r : sheet.getRules())
      if (r instanceof OCSSMediaRule)
        inMedia = ((OCSSMediaRule) r).getRules().iterator().next();
    final OCSSStyleDeclaration style = ((OCSSStyleRule) inMedia).getOStyle();
    Element rule = new Element()
    {
      public String getShortLabel()
      {
        return "p";
      }

      public Object getData()
      {
        return style;
      }
    };
    Context context = new Context(null, Ide.getActiveProject());
    context.setNode(node);
    context.setElement(rule);
    context.setSelection(new Element[] { rule });
    CSSRuleSetInspectable inspectable = (CSSRuleSetInspectable)
      InspectorFactory.getInstance().getInspectableClass(OCSSStyleDeclaration.class).getDeclaredConstructor().newInstance();
    inspectable.setContext(context);
    ((StyleRulePropertyModel) inspectable.getPropertyModel()).setPropertyByID(2, "color", "green");
    node.save();
    assertEquals("p { color: red }\n@media print {\n  p { color: green }\n}\n", folder.read("s.css"));
  }
}
