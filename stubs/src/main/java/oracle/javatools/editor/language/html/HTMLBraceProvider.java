// Stand-in for the IDE's HTML brace (tag) matcher.
package oracle.javatools.editor.language.html;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.javatools.editor.BasicDocument;
import oracle.javatools.editor.language.BraceProvider;

public class HTMLBraceProvider extends BraceProvider
{
  private static final List<HTMLNoEndTagMatcherFactory> s_factories =
    new CopyOnWriteArrayList<HTMLNoEndTagMatcherFactory>();

  public static void registerHTMLNoEndTagMatcherFactory(HTMLNoEndTagMatcherFactory factory)
  {
    s_factories.add(factory);
  }

  // The first matcher a registered factory gives for the document, or null.
  public static HTMLNoEndTagMatcher getHTMLNoEndTagMatcher(BasicDocument document)
  {
    for (HTMLNoEndTagMatcherFactory f : s_factories)
    {
      HTMLNoEndTagMatcher m = f.getHTMLNoEndTagMatcher(document);
      if (m != null)
        return m;
    }
    return null;
  }
}
