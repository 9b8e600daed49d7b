// Stand-in for the extension API's registry: keeps the manifest hooks by element name and walks a
// hook element through its hook.
package javax.ide.extension;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ExtensionRegistry
{
  private static final ExtensionRegistry INSTANCE = new ExtensionRegistry();

  private final Map<ElementName, ExtensionHook> _hooks = new HashMap<ElementName, ExtensionHook>();

  protected ExtensionRegistry()
  {
  }

  public static ExtensionRegistry getExtensionRegistry()
  {
    return INSTANCE;
  }

  /** The hook registered for the element name, or null. */
  public synchronized ExtensionHook getHook(ElementName name)
  {
    return _hooks.get(name);
  }

  /**
   * Registers the hook for the element name and, when a manifest element is given, walks it
   * through the hook (start, the registered child visitors, end).
   */
  public void registerHook(ElementName name, ExtensionHook hook, Element hookElement)
  {
    synchronized (this)
    {
      _hooks.put(name, hook);
    }
    if (hookElement != null)
    {
      visit(hook, hookElement);
    }
  }

  private static void visit(ElementVisitor visitor, Element element)
  {
    ElementStartContext start = new ElementStartContext(element);
    visitor.start(start);
    for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n.getNodeType() == Node.ELEMENT_NODE)
      {
        String local = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
        ElementVisitor child = start.getChildVisitor(new ElementName(n.getNamespaceURI(), local));
        if (child != null)
        {
          visit(child, (Element) n);
        }
      }
    }
    visitor.end(new ElementEndContext(element));
  }
}
