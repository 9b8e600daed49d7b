// Stand-in for the IDE's CSS context of a page: the style classes of its <style> elements and linked style sheets.
package oracle.ideimpl.launch;

import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.model.XmlContext;
import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.CSSOptions;
import oracle.jdevimpl.webapp.model.css.CSSValues;
import oracle.jdevimpl.webapp.model.css.SacDocumentBuilder;
import oracle.jdevimpl.webapp.model.css.dom.DocumentUtils;
import oracle.jdevimpl.webapp.model.css.dom.OCSSImportRule;
import oracle.jdevimpl.webapp.model.css.dom.OCSSMediaRule;
import oracle.jdevimpl.webapp.model.css.dom.OCSSRule;
import oracle.jdevimpl.webapp.model.css.dom.OCSSStyleRule;
import oracle.jdevimpl.webapp.model.css.dom.OCSSStyleSheet;

import org.w3c.css.sac.InputSource;
import org.w3c.css.sac.Selector;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the page's {@code <style>} elements and the style sheets its {@code <link rel="stylesheet">}
 * elements name (relative to the page) with the project's CSS model; the classes are those of their
 * rules (imports and media rules followed), a class's style the declarations of the rules that name it.
 */
final class PageStyleClasses
  implements DocumentUtils.CSSContextProvider
{
  public DocumentUtils.CSSContext getCSSContext(XmlContext xmlContext, Node node)
  {
    Document doc = (node == null || node instanceof Document) ? (Document) node : node.getOwnerDocument();
    final List<OCSSStyleSheet> sheets = new ArrayList<OCSSStyleSheet>();
    if (doc != null)
    {
      NodeList styles = doc.getElementsByTagNameNS("*", "style");
      for (int i = 0; i < styles.getLength(); i++)
        sheets.add(parse(xmlContext.getURL(), styles.item(i).getTextContent()));
      NodeList links = doc.getElementsByTagNameNS("*", "link");
      for (int i = 0; i < links.getLength(); i++)
      {
        Element link = (Element) links.item(i);
        URL url = xmlContext.getURLForRelativePath(link.getAttribute("href"));
        if (link.getAttribute("rel").toLowerCase().contains("stylesheet") && url != null)
          sheets.add(parse(url, null));
      }
    }
    return new DocumentUtils.CSSContext()
    {
      public Collection<String> getUsedClasses()
      {
        Collection<String> classes = new LinkedHashSet<String>();
        for (OCSSStyleSheet sheet : sheets)
          DocumentUtils.collectClasses(sheet, classes);
        return classes;
      }

      public Map<String, CSSValues> resolveClassStyles(Collection<String> classNames)
      {
        Map<String, CSSValues> styles = new HashMap<String, CSSValues>();
        for (String name : classNames)
        {
          CSSValues values = new CSSValues(metadata());
          for (OCSSStyleSheet sheet : sheets)
            addStyles(sheet, name, values);
          styles.put(name, values);
        }
        return styles;
      }
    };
  }

  /** A sheet at URL, its text read from there when TEXT is null. */
  private static OCSSStyleSheet parse(URL url, String text)
  {
    OCSSStyleSheet sheet = new OCSSStyleSheet(url.toExternalForm(), metadata().getNamespace(), url);
    try
    {
      if (text == null)
        SacDocumentBuilder.INSTANCE.buildStyleSheet(sheet);
      else
      {
        InputSource source = new InputSource(new StringReader(text));
        source.setURI(url.toExternalForm());
        SacDocumentBuilder.INSTANCE.buildStyleSheet(sheet, source);
      }
    }
    catch (IOException e)
    {
      // a sheet that cannot be read has no classes
    }
    return sheet;
  }

  private static void addStyles(OCSSStyleSheet sheet, String className, CSSValues values)
  {
    if (sheet != null)
      addStyles(sheet.getRules(), className, values);
  }

  private static void addStyles(Iterable<OCSSRule> rules, String className, CSSValues values)
  {
    for (OCSSRule rule : rules)
    {
      if (rule instanceof OCSSImportRule)
        addStyles(((OCSSImportRule) rule).getOStyleSheet(), className, values);
      else if (rule instanceof OCSSMediaRule)
        addStyles(((OCSSMediaRule) rule).getRules(), className, values);
      else if (rule instanceof OCSSStyleRule)
        for (Selector selector : ((OCSSStyleRule) rule).getSelectors())
          if (className.equals(DocumentUtils.getClassName(selector)))
            values.addStyleDeclaration(((OCSSStyleRule) rule).getOStyle());
    }
  }

  private static CSSMetadata metadata()
  {
    return CSSOptions.getOptions().getEditingMetadata();
  }
}
