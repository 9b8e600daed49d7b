// Stand-in for the IDE's manifest hook that keeps its settings as a hash structure.
package oracle.ide.extension;

import javax.ide.extension.ElementEndContext;
import javax.ide.extension.ExtensionHook;

import oracle.javatools.data.HashStructure;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Keeps the content of its manifest element as a hash structure: the text of each child element
 * is stored under its path below the hook element, ending in "/#text" (e.g. "a/b/#text").
 */
public class HashStructureHook extends ExtensionHook
{
  private HashStructure _hashStructure = HashStructure.newInstance();

  public HashStructure getHashStructure()
  {
    return _hashStructure;
  }

  public void setHashStructure(HashStructure hashStructure)
  {
    _hashStructure = hashStructure;
  }

  public void end(ElementEndContext context)
  {
    HashStructure hash = HashStructure.newInstance();
    putChildren(hash, "", context.getElement());
    _hashStructure = hash;
  }

  private static void putChildren(HashStructure hash, String path, Element element)
  {
    for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n.getNodeType() != Node.ELEMENT_NODE)
        continue;
      String name = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
      String childPath = path + name + "/";
      hash.putString(childPath + "#text", n.getTextContent().trim());
      putChildren(hash, childPath, (Element) n);
    }
  }
}
