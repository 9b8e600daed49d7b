/*
 * Static registry, keyed by element local name, holding the namespace and reference-attribute name
 * supplied when each element was registered. Both lookups return null for names never registered.
 */
package oracle.jdevimpl.webapp.html.css;

import java.util.HashMap;
import java.util.Map;

public class EmbeddedCSSRegistry
{
  /**
   * No instances; all state is static.
   */
  private EmbeddedCSSRegistry()
  {
  }


  public static void registerEmbeddedCSSDetails(String elementNamespace,
                                                String elementLocalName,
                                                String refAttrName)
  {
    // Only the local name is the key, so registering it again, even under another namespace,
    // replaces the earlier details.
    _embeddedCSSDetailsMap.put(elementLocalName,
                                  new EmbeddedCSSDetails(elementNamespace,
                                                         refAttrName));
  }

 
  public static String getElementNamespace(String elementLocalName)
  {
    EmbeddedCSSDetails details =
      _embeddedCSSDetailsMap.get(elementLocalName);

    if (details != null)
      return details._elementNamespace;
      
    return null;
  }


  public static String getRefAttrName(String elementLocalName)
  {
    EmbeddedCSSDetails details =
      _embeddedCSSDetailsMap.get(elementLocalName);

    if (details != null)
      return details._refAttrName;
      
    return null;
  }

  private static class EmbeddedCSSDetails
  {
    private EmbeddedCSSDetails(String elementNamespace, String refAttrName)
    {
      _elementNamespace = elementNamespace;
      _refAttrName = refAttrName;
    }
    
    private String _elementNamespace;
    private String _refAttrName;
  }

  private static Map<String, EmbeddedCSSDetails> _embeddedCSSDetailsMap =
    new HashMap<String, EmbeddedCSSDetails>();

}
