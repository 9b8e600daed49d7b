// Stand-in for the IDE's JavaScript model manager.
package oracle.ide.javascript.node;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.ide.javascript.model.JsFile;
import oracle.ide.model.TextNode;
import oracle.javatools.buffer.TextBuffer;

// Builds the JavaScript model of a document and holds the fragment generators registered for node
// types that embed JavaScript.
public class ModelManager
{
  private static final ModelManager INSTANCE = new ModelManager();
  private static final Map<Class, FragmentGenerator> GENERATORS =
    new LinkedHashMap<Class, FragmentGenerator>();

  public static ModelManager getManager()
  {
    return INSTANCE;
  }

  public static synchronized void registerFragmentGenerator(Class nodeClass,
                                                            FragmentGenerator generator)
  {
    GENERATORS.put(nodeClass, generator);
  }

  // The generator registered for the node class or its nearest registered supertype, or null.
  public static synchronized FragmentGenerator getFragmentGenerator(Class nodeClass)
  {
    for (Class c = nodeClass; c != null; c = c.getSuperclass())
    {
      FragmentGenerator g = GENERATORS.get(c);
      if (g != null)
      {
        return g;
      }
    }
    return null;
  }

  // The model of a text document holds its current text; null for anything else.
  public Object getModel(Object document)
  {
    if (!(document instanceof TextNode))
    {
      return null;
    }
    TextNode node = (TextNode) document;
    TextBuffer buffer = node.acquireTextBuffer();
    try
    {
      String text = buffer != null ? buffer.getString(0, buffer.getLength()) : "";
      return new JsFile(node, text);
    }
    finally
    {
      node.releaseTextBuffer();
    }
  }
}
