// Stand-in for the IDE's indexer of XML documents (registered with the index manager by class): it
// records the elements a document holds, so an element query finds the documents using it.
package oracle.bali.xml.gui.jdev.indexing;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ide.index.IndexingContext;
import oracle.ide.index.QueryCriteria;

public class XMLIndexer
{
  /** The criterion naming an element (as written in the document, prefix included). */
  public static final String ELEMENT = "xml.element";

  private static final Pattern START_TAG = Pattern.compile("<([A-Za-z_][\\w:.-]*)");
  private static final Pattern COMMENT = Pattern.compile("<!--.*?-->", Pattern.DOTALL);

  public XMLIndexer()
  {
  }

  /** Criteria matching the documents that hold an element of that name. */
  public static QueryCriteria getElementCriteria(String elementName)
  {
    QueryCriteria c = new QueryCriteria();
    c.put(ELEMENT, elementName);
    return c;
  }

  /** The names of the elements the document's text holds (outside comments), lower-cased. */
  public Set<String> getElements(IndexingContext context, String text)
  {
    Set<String> names = new LinkedHashSet<String>();
    Matcher m = START_TAG.matcher(COMMENT.matcher(text).replaceAll(""));
    while (m.find())
    {
      names.add(m.group(1).toLowerCase());
    }
    return names;
  }
}
