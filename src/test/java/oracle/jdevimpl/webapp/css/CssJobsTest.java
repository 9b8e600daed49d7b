/*
 * Builds a small site where a page links a style sheet that imports another. It runs the launcher
 * with gestures such as Format, Rename, Find Usages, Safe Delete and Complete Code, then checks
 * the printed output and the files written back. Some tests go further: they drive the CSS
 * preferences panel, build an inspectable over a parsed rule and set its properties, or run the
 * CSS parser with their own handlers. site() must run before read, write and run, which resolve
 * paths against the site field. The last few tests use the ProjectFolder rule's own write, read
 * and run instead.
 */
package oracle.jdevimpl.webapp.css;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.config.Preferences;
import oracle.ide.inspector.InspectorFactory;
import oracle.ide.model.Element;
import oracle.ide.model.NodeFactory;
import oracle.ide.panels.Navigable;
import oracle.ide.panels.TraversableContext;
import oracle.ide.util.Namespace;
import oracle.ideimpl.launch.Main;
import oracle.ideimpl.launch.ProjectFolder;
import oracle.jdevimpl.webapp.css.addin.CSSPreferences;
import oracle.jdevimpl.webapp.css.addin.CSSPreferencesPanel;
import oracle.jdevimpl.webapp.css.addin.CSSSourceNode;
import oracle.jdevimpl.webapp.css.inspector.CSSRuleSetInspectable;
import oracle.jdevimpl.webapp.css.inspector.StyleRulePropertyModel;
import oracle.jdevimpl.webapp.model.css.CSSOptions;
import oracle.jdevimpl.webapp.model.css.SacDocumentBuilder;
import oracle.jdevimpl.webapp.model.css.dom.OCSSMediaRule;
import oracle.jdevimpl.webapp.model.css.dom.OCSSRule;
import oracle.jdevimpl.webapp.model.css.dom.OCSSStyleDeclaration;
import oracle.jdevimpl.webapp.model.css.dom.OCSSStyleRule;
import oracle.jdevimpl.webapp.model.css.dom.OCSSStyleSheet;
import oracle.jdevimpl.webapp.model.css.sacext.ExtendedParser;
import oracle.jdevimpl.webapp.parser.css.CSSParserFactory;
import oracle.jdevimpl.webapp.parser.css.DefaultDocumentHandler;

import org.junit.Rule;
import org.junit.Test;
import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.CSSParseException;
import org.w3c.css.sac.ErrorHandler;
import org.w3c.css.sac.InputSource;
import org.w3c.css.sac.LexicalUnit;

/** The CSS jobs, each run from the start with the user's gestures on a small site. */
public class CssJobsTest
{
  private static final String CSS = "@import url(base.css);\n.header {\n  color: red;\n}\n#main { margin: 0 }\n" +
    "p.note{color:blue}\n.unused { color: gray }\n";
  /**
   * A single line, so carets address it by column: column 45 is inside the href value, and column
   * 85 inside the div's class value header, which indexOf finds at offset 80.
   */
  private static final String PAGE = "<html><head><link rel=\"stylesheet\" href=\"css/site.css\"></head><body>" +
    "<div class=\"header\" id=\"main\">x</div><p class=\"note\">y</p></body></html>\n";

  /**
   * Copies cut down to the header rule and its div, for the Find Usages check written through the
   * folder rule.
   */
  private static final String HEADER_CSS = "@import url(base.css);\n.header {\n  color: red;\n}\n";
  private static final String HEADER_PAGE = "<html><head><link rel=\"stylesheet\" href=\"css/site.css\"></head><body>" +
    "<div class=\"header\">x</div></body></html>\n";

  @Rule
  public ProjectFolder folder = new ProjectFolder();

  private File site;

  /** A site: public_html/index.html linking css/site.css, which imports css/base.css. */
  private void site() throws Exception
  {
    site = folder.newFolder("site");
    write("public_html/css/site.css", CSS);
    write("public_html/css/base.css", ".base { x: y }\n");
    write("public_html/index.html", PAGE);
  }

  /**
   * Creates missing parent folders so that nested paths can be written into a fresh site.
   */
  private void write(String path, String text) throws Exception
  {
    File f = new File(site, path);
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
  }

  private String read(String path) throws Exception
  {
    return new String(Files.readAllBytes(new File(site, path).toPath()), StandardCharsets.UTF_8);
  }

  /**
   * Every call wraps the gestures with --project for the site and a trailing --exit, so tests pass
   * only their gestures and may call it several times.
   */
  private String run(String... gestures) throws Exception
  {
    List<String> args = new ArrayList<String>(Arrays.asList("--project", site.getPath()));
    args.addAll(Arrays.asList(gestures));
    args.add("--exit");
    return Main.run(args.toArray(new String[args.size()]));
  }

  @Test
  public void cssFileOpensAsItsNodeAndThePreferencesPageStoresTheLevel() throws Exception
  {
    site();
    assertTrue(run("public_html/css/site.css").contains("as oracle.jdevimpl.webapp.css.addin.CSSSourceNode"));
    Navigable page = null;
    // Picks the preferences page whose traversable class is the CSS panel; if several match, the
    // last one wins.
    for (Navigable n : Preferences.getPreferences().getNavigables())
      if (n.getTraversableClass() == CSSPreferencesPanel.class)
        page = n;
    // The panel is built by its no-argument constructor. The context's storage is the IDE
    // preferences, which onEntry and onExit read and write.
    CSSPreferencesPanel panel = (CSSPreferencesPanel) page.getTraversableClass().getDeclaredConstructor().newInstance();
    Namespace data = new Namespace();
    data.put(TraversableContext.PROPERTY_STORAGE_KEY, Preferences.getPreferences());
    TraversableContext tc = new TraversableContext(data, TraversableContext.NEUTRAL_TRAVERSAL);
    // onEntry loads the stored level into the combo box and onExit writes the selection back. The
    // second onExit restores the earlier level, so other tests see it unchanged.
    panel.onEntry(tc);
    JComboBox level = find(panel, JComboBox.class);
    Object before = level.getSelectedItem();
    level.setSelectedItem("CSS Level 3");
    panel.onExit(tc);
    // Level 3 is stored as its namespace URI, and CSSOptions' editing metadata follows the same
    // setting.
    assertEquals("http://www.w3.org/CSS3", CSSPreferences.getPreferences().getSupportedCSSVersion());
    assertEquals("http://www.w3.org/CSS3", CSSOptions.getOptions().getEditingMetadata().getNamespace());
    level.setSelectedItem(before);
    panel.onExit(tc);
  }

  /**
   * Depth-first search of the component tree that returns the first component of the type, or
   * null. A match found inside a child container is searched for twice: once to test and once to
   * return it.
   */
  private static <T> T find(Container c, Class<T> type)
  {
    for (Component child : c.getComponents())
    {
      if (type.isInstance(child))
        return type.cast(child);
      if (child instanceof Container && find((Container) child, type) != null)
        return find((Container) child, type);
    }
    return null;
  }

  @Test
  public void formatPutsEachDeclarationOnItsLineIndented() throws Exception
  {
    site();
    write("s.css", "a{color:red;margin:0 1px}\n");
    run("--at", "s.css:1:1", "--action", "Format");
    // The sheet had no final semicolon. Format adds a space before the brace and puts each
    // declaration on its own line, indented four spaces.
    assertEquals("a {\n    color: red;\n    margin: 0 1px\n}", read("s.css").trim());
  }

  @Test
  public void formatOfASelectionEndingInsideARuleKeepsThatRule() throws Exception
  {
    site();
    write("s.css", "a{color:red}\np{color:blue}\nq{x:y}\n");
    // The selection 1:3-2:3 ends inside p's rule, so a and p are both formatted with a blank line
    // between them, and q stays untouched.
    run("--at", "s.css:1:3-2:3", "--action", "Format");
    assertEquals("a {\n    color: red\n}\n\np {\n    color: blue\n}\nq{x:y}", read("s.css").trim());
  }

  @Test
  public void renameOfAClassInTheStyleSheetChangesItsRuleAndThePages() throws Exception
  {
    site();
    // 2:3 falls inside header in ".header {".
    run("public_html/index.html", "--at", "public_html/css/site.css:2:3", "--action", "Rename", "--input", "banner");
    assertTrue(read("public_html/css/site.css").contains("\n.banner {\n"));
    assertTrue(read("public_html/index.html").contains("<div class=\"banner\" id=\"main\">"));
  }

  @Test
  public void renameOfAClassToAShorterNameChangesEachUsageOfAPage() throws Exception
  {
    site();
    // A second usage earlier in the page, plus a shorter name, checks that offsets after the first
    // replacement still hit the other usage.
    write("public_html/index.html", PAGE.replace("<body>", "<body><p class=\"header\">z</p>"));
    run("public_html/index.html", "--at", "public_html/css/site.css:2:3", "--action", "Rename", "--input", "top");
    String page = read("public_html/index.html");
    assertTrue(page, page.contains("<body><p class=\"top\">z</p><div class=\"top\" id=\"main\">x</div>"));
  }

  @Test
  public void renameOfAClassChangesItAmongThePagesOtherClassNames() throws Exception
  {
    site();
    // Only the header token of a multi-class value changes; sale stays.
    write("public_html/index.html", PAGE.replace("class=\"header\"", "class=\"sale header\""));
    run("public_html/index.html", "--at", "public_html/css/site.css:2:3", "--action", "Rename", "--input", "banner");
    assertTrue(read("public_html/index.html").contains("<div class=\"sale banner\" id=\"main\">"));
  }

  @Test
  public void renameOfAClassToAHyphenatedName() throws Exception
  {
    site();
    run("public_html/index.html", "--at", "public_html/css/site.css:2:3", "--action", "Rename", "--input", "main-menu");
    assertTrue(read("public_html/css/site.css").contains("\n.main-menu {\n"));
    assertTrue(read("public_html/index.html").contains("<div class=\"main-menu\" id=\"main\">"));
  }

  @Test
  public void renameOfAnIdAndFindUsagesFromThePageAtTheRightOffsets() throws Exception
  {
    site();
    // Find Usages prints each hit as file, offset and length. The expected offsets come from
    // indexOf on the same strings the files were written from.
    String out = run("public_html/css/site.css", "--at", "public_html/index.html:1:85", "--action", "Find Usages");
    assertTrue(out, out.contains("site.css offset " + CSS.indexOf("header") + " length 6"));
    assertTrue(out, out.contains("index.html offset " + PAGE.indexOf("header") + " length 6"));
    // indexOf is zero-based, so indexOf("main") + 2 is the one-based column of the second letter
    // of main in id="main".
    run("public_html/css/site.css", "--at", "public_html/index.html:1:" + (PAGE.indexOf("main") + 2), "--action", "Rename",
        "--input", "content");
    assertTrue(read("public_html/css/site.css").contains("#content { margin: 0 }"));
    assertTrue(read("public_html/index.html").contains("id=\"content\""));
  }

  @Test
  public void safeDeleteRefusesAUsedRuleAndDeletesAnUnusedOne() throws Exception
  {
    site();
    // 6:4 falls in p.note, which the page uses, so the rule is kept. 7:4 falls in .unused, which
    // is deleted.
    assertTrue(run("public_html/index.html", "--at", "public_html/css/site.css:6:4", "--action", "Safe Delete")
               .contains("in use, not deleted"));
    run("public_html/index.html", "--at", "public_html/css/site.css:7:4", "--action", "Safe Delete");
    String css = read("public_html/css/site.css");
    assertTrue(css.contains("p.note{color:blue}"));
    assertFalse(css.contains(".unused"));
  }

  @Test
  public void movingAStyleSheetUpdatesItsLinksAndImports() throws Exception
  {
    site();
    new File(site, "public_html/lib").mkdirs();
    new File(site, "public_html/styles").mkdirs();
    // 1:15 falls inside base.css in the import's url, which is renamed into lib/b.css. Then
    // site.css is moved through the page's href at 1:45 into styles. The import is then written as
    // the root path /lib/b.css and the link as styles/site.css.
    run("public_html/index.html", "--at", "public_html/css/site.css:1:15", "--action", "Rename", "--input", "../lib/b.css");
    run("public_html/css/site.css", "--at", "public_html/index.html:1:45", "--action", "Rename",
        "--input", "../styles/site.css");
    assertTrue(read("public_html/index.html").contains("href=\"styles/site.css\""));
    assertTrue(read("public_html/styles/site.css").startsWith("@import url(/lib/b.css);"));
    assertTrue(new File(site, "public_html/lib/b.css").isFile());
  }

  @Test
  public void goToTheRuleOfAClassFromThePage() throws Exception
  {
    site();
    // From header in the page, the action lands on the rule's header in site.css and selects it.
    String out = run("public_html/css/site.css", "--at", "public_html/index.html:1:85", "--action", "ojjb.BrowseSymbol");
    assertTrue(out, out.contains("site.css at offset " + CSS.indexOf("header") + ", selected \"header\""));
  }

  @Test
  public void extractingThePagesStyleMakesAStyleSheetAndLinksIt() throws Exception
  {
    site();
    write("public_html/page.html", "<html>\n<head>\n<style type=\"text/css\">\n.title { color: red }\n</style>\n" +
          "</head>\n<body><h1 class=\"title\">T</h1></body>\n</html>\n");
    // 4:3 falls inside the .title rule of the style element. Its text moves to page.css, and the
    // page gets a link to that file.
    run("--at", "public_html/page.html:4:3", "--action", "Extract to CSS file", "--input", "page.css");
    assertEquals(".title { color: red }", read("public_html/page.css").trim());
    assertTrue(read("public_html/page.html").contains("<link href=\"page.css\" rel=\"stylesheet\" type=\"text/css\">"));
  }

  @Test
  public void theInspectorListsARulesPropertiesAndWritesAChangeIntoTheStyleSheet() throws Exception
  {
    site();
    run("public_html/css/site.css");
    // A sheet is built fresh from the node the launch opened. Its first style rule is .header,
    // because the @import is not a style rule.
    final CSSSourceNode node = (CSSSourceNode) NodeFactory.find(new File(site, "public_html/css/site.css").toURI().toURL());
    OCSSStyleSheet sheet = new OCSSStyleSheet("site", node.getCSSMetadata().getNamespace(), node.getURL());
    SacDocumentBuilder.INSTANCE.buildStyleSheet(sheet);
    OCSSStyleRule first = null;
    for (OCSSRule r : sheet.getRules())
      if (first == null && r instanceof OCSSStyleRule)
        first = (OCSSStyleRule) r;
    final OCSSStyleDeclaration header = first.getOStyle();
    Context context = new Context(null, Ide.getActiveProject());
    context.setNode(node);
    // An anonymous Element whose data is the declaration becomes the context's element and
    // selection, which the inspectable reads.
    Element rule = new Element()
    {
      public String getShortLabel()
      {
        return ".header";
      }

      public Object getData()
      {
        return header;
      }
    };
    context.setElement(rule);
    context.setSelection(new Element[] { rule });
    // The inspectable class registered for OCSSStyleDeclaration is created by its no-argument
    // constructor.
    CSSRuleSetInspectable inspectable = (CSSRuleSetInspectable)
      InspectorFactory.getInstance().getInspectableClass(OCSSStyleDeclaration.class).getDeclaredConstructor().newInstance();
    inspectable.setContext(context);
    StyleRulePropertyModel model = (StyleRulePropertyModel) inspectable.getPropertyModel();
    assertEquals("red", model.getPropertyByID(2, "color"));
    // Changing color and adding margin-top rewrite the rule's text. The new declaration is
    // appended on color's line, as the assertion after the save shows.
    model.setPropertyByID(2, "color", "green");
    model.setPropertyByID(2, "margin-top", "2px");
    node.save();
    assertTrue(read("public_html/css/site.css").contains(".header {\n  color: green; margin-top: 2px;\n}"));
  }

  @Test
  public void completionInAStyleElementOffersPropertiesThenValues() throws Exception
  {
    site();
    write("p.html", "<html>\n<head>\n<style type=\"text/css\">\n.t { col }\np { color: }\n</style>\n</head>\n</html>\n");
    // 4:9 follows col in ".t { col }" and gives property names. 5:12 follows "color: " and gives
    // colour names and inherit.
    String properties = run("--at", "p.html:4:9", "--action", "Complete Code");
    assertTrue(properties, properties.contains(", color, content,"));
    String values = run("--at", "p.html:5:12", "--action", "Complete Code");
    assertTrue(values, values.contains("): Aqua, Black,") && values.contains(", Yellow, inherit\n"));
  }

  private static final String SCRIPT = "<html>\n<head>\n<script type=\"text/javascript\">\nfunction greet(name) {\n" +
    "  return \"hi \" + name;\n}\nvar msg = greet(\"x\");\n</script>\n</head>\n<body></body>\n</html>\n";

  @Test
  public void aScriptsFunctionIsFoundRenamedAndExtractedToAJavaScriptFile() throws Exception
  {
    site();
    write("js.html", SCRIPT);
    // Both actions run at 7:12, inside the call. The declaration is listed with another usage
    // after it, and Go to Declaration selects the declaration.
    String out = run("--at", "js.html:7:12", "--action", "Find Usages", "--action", "Go to Declaration");
    assertTrue(out, out.contains("js.html offset " + SCRIPT.indexOf("greet") + " length 5\nusage: ") &&
               out.contains("js.html offset " + SCRIPT.lastIndexOf("greet") + " length 5\n"));
    assertTrue(out, out.contains("at offset " + SCRIPT.indexOf("greet") + ", selected \"greet\""));
    run("--at", "js.html:7:12", "--action", "Rename", "--input", "hello");
    assertEquals(SCRIPT.replace("greet", "hello"), read("js.html"));
    // 7:3 falls inside the script; its body moves to app.js and the element gets a src.
    run("--at", "js.html:7:3", "--action", "Extract to standalone .js file", "--input", "app.js");
    assertTrue(read("js.html").contains("<script type=\"text/javascript\" src=\"app.js\"></script>"));
    assertTrue(read("app.js").startsWith("function hello(name) {"));
  }

  @Test
  public void completionInAScriptOffersItsDeclaredNames() throws Exception
  {
    site();
    write("js.html", SCRIPT.replace("</script>", "gr\n</script>"));
    assertTrue(run("--at", "js.html:8:3", "--action", "Complete Code").contains("): greet, msg\n"));
  }

  @Test
  public void aBadDeclarationIsReportedAtItsStart() throws Exception
  {
    // Drives the parser directly: the handler throws for the misspelt property, and the error
    // handler records line:column and message. The expected 3:3 is where colr starts.
    ExtendedParser parser = CSSParserFactory.getFactory().makeExtendedParser();
    parser.setDocumentHandler(new DefaultDocumentHandler()
    {
      public void property(String name, LexicalUnit value, boolean important)
      {
        if (name.equals("colr"))
          throw new CSSException("unknown " + name);
      }
    });
    final List<String> errors = new ArrayList<String>();
    parser.setErrorHandler(new ErrorHandler()
    {
      public void warning(CSSParseException e)
      {
      }

      public void error(CSSParseException e)
      {
        errors.add(e.getLineNumber() + ":" + e.getColumnNumber() + " " + e.getMessage());
      }

      public void fatalError(CSSParseException e)
      {
      }
    });
    parser.parseStyleSheet(new InputSource(new StringReader("a {\n  color: red;\n  colr: blue;\n}\n")));
    assertEquals(Arrays.asList("3:3 unknown colr"), errors);
  }

  /** A style sheet's code editor underlines the parser's error, with its message. */
  @Test
  public void theEditorUnderlinesAnUnknownProperty() throws Exception
  {
    File dir = folder.newFolder("u");
    Files.write(new File(dir, "s.css").toPath(), "a {\n  color: red;\n  colr: blue;\n}\n".getBytes(StandardCharsets.UTF_8));
    // Opening the sheet prints each underline as start-end line:column with its message, and
    // 3:3-3:7 spans colr.
    String out = Main.run("--project", dir.getPath(), "--at", "s.css:1:1");
    assertTrue(out, out.contains("underline 3:3-3:7 Unknown property \"colr\""));
  }

  /** At CSS level 3 a valid text-shadow is not underlined, and a misspelt overflow value is. */
  @Test
  public void theEditorChecksTextShadowAndOverflowValuesAtLevel3() throws Exception
  {
    File dir = folder.newFolder("l3");
    Files.write(new File(dir, "s.css").toPath(),
                "a {\n  text-shadow: 1px 1px 2px black;\n  overflow: hiddn;\n}\n".getBytes(StandardCharsets.UTF_8));
    // The level is set through the preferences page, and the finally block sets it back to level
    // 2.1 so later tests run there.
    Main.run("--project", dir.getPath(), "--preferences", "Cascading Style Sheet", "--input", "CSS Level 3");
    try
    {
      String out = Main.run("--project", dir.getPath(), "--at", "s.css:1:1");
      assertFalse(out, out.contains("underline 2:"));
      // The message for hiddn names overflow-x although the sheet writes overflow.
      assertTrue(out, out.contains("underline 3:11-3:19 Illegal value for property: overflow-x"));
    }
    finally
    {
      Main.run("--project", dir.getPath(), "--preferences", "Cascading Style Sheet", "--input", "CSS Level 2 revision 1");
    }
  }

  /** Find Usages at a rule of a style sheet lists the rule and the page's class= at their offsets. */
  @Test
  public void findUsagesFromAStyleSheetListsTheRuleAndThePages() throws Exception
  {
    folder.write("public_html/css/site.css", HEADER_CSS);
    folder.write("public_html/index.html", HEADER_PAGE);
    // The folder rule's root is the project, and index.html is opened before the caret gesture in
    // site.css.
    String out = Main.run("--project", folder.getRoot().getPath(), "public_html/index.html",
                          "--at", "public_html/css/site.css:2:3", "--action", "Find Usages");
    assertTrue(out, out.contains("site.css offset " + HEADER_CSS.indexOf("header") + " length 6"));
    assertTrue(out, out.contains("index.html offset " + HEADER_PAGE.indexOf("header") + " length 6"));
  }

  /** Find Usages at a page's class= lists it in every page of the project, the pages not opened too. */
  @Test
  public void findUsagesFromAPageListsThePagesNotOpened() throws Exception
  {
    String page = "<html><head><link rel=\"stylesheet\" href=\"css/main.css\"></head>\n" +
      "<body><p class=\"card\">c</p></body></html>\n";
    folder.write("public_html/css/main.css", ".card { color: red }\n");
    // Three identical pages; the run starts from bb and opens neither aa nor zz, yet both must be
    // listed.
    for (String name : new String[] { "aa", "bb", "zz" })
      folder.write("public_html/" + name + ".html", page);
    // 2:18 falls inside card in <p class="card">.
    String out = folder.run("--at", "public_html/bb.html:2:18", "--action", "Find Usages");
    assertTrue(out, out.contains("aa.html offset " + page.indexOf("card") + " length 4") &&
               out.contains("zz.html offset " + page.indexOf("card") + " length 4"));
  }

  /** The style element's dialog underlines an unknown property in the CSS typed into it; the style is inserted. */
  @Test
  public void theStyleDialogUnderlinesAnUnknownProperty() throws Exception
  {
    folder.write("page.html", "<html>\n<head>\n</head>\n<body><p>x</p></body>\n</html>\n");
    // 2:7 is just past "<head>". The dialog reports colr at a position inside the typed CSS, and
    // the style is inserted right after <head>.
    String out = Main.run("--project", folder.getRoot().getPath(), "--at", "page.html:2:7", "--insert", "style",
                          "--input", "a {\n  colr: blue;\n}");
    assertTrue(out, out.contains("underline 2:3-2:7 Unknown property \"colr\""));
    assertTrue(folder.read("page.html").contains("<head><style type=\"text/css\">a {\n  colr: blue;\n}</style>"));
  }

  /** The inspector writes a changed value of a rule inside @media into that rule of the style sheet's text. */
  @Test
  public void theInspectorWritesARuleInsideMediaIntoTheStyleSheet() throws Exception
  {
    // Two identical rules, one of them inside @media; only the nested one may change.
    File css = folder.write("s.css", "p { color: red }\n@media print {\n  p { color: red }\n}\n");
    Main.run("--project", folder.getRoot().getPath(), "s.css");
    CSSSourceNode node = (CSSSourceNode) NodeFactory.find(css.toURI().toURL());
    OCSSStyleSheet sheet = new OCSSStyleSheet("s", node.getCSSMetadata().getNamespace(), node.getURL());
    SacDocumentBuilder.INSTANCE.buildStyleSheet(sheet);
    OCSSRule inMedia = null;
    // Takes the first rule of the @media block; if there were several blocks, the last one's would
    // be kept.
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
    // The whole file is compared, so the top-level p rule must still read red.
    assertEquals("p { color: red }\n@media print {\n  p { color: green }\n}\n", folder.read("s.css"));
  }
}
