package oracle.jdevimpl.webapp.html.javascript;

import java.util.HashMap;
import java.util.Map;

/**
 * A registry that maintains info about elements that embed JS code.
 */
public class EmbeddedJavaScriptRegistry
{
  private EmbeddedJavaScriptRegistry()
  {
    // Don't allow instantiation.
  }

  /**
   * Registers the details about an element that embeds JS code.
   * @param elementNamespace The namespace of the element that embeds JS code
   * @param elementLocalName The local name of the element that embeds JS code
   * @param refAttrName The name of the ref attribute that points to the extracted JS file
   * @param extractToFilePlugin The plugin in charge of setting the required attributes
   * on the element that embeds JS code after JDev is done with extracting embedded JS 
   * to a file.
   */
  public static void registerEmbeddedJavaScriptDetails(
      String elementNamespace, 
      String elementLocalName, 
      String refAttrName,                                               
      EmbeddedJavaScriptExtractToFilePlugin extractToFilePlugin
  )                                        
  {
    // Entries are keyed by local name only, so a second registration with the same local name
    // replaces the first even if its namespace differs.
    _embeddedJavaScriptDetailsMap.put(
        elementLocalName, 
        new EmbeddedJavaScriptDetails(elementNamespace, refAttrName, extractToFilePlugin) 
    );
  }

  /**
   * Returns the namespace of the element that has the specified localName and embeds JS.
   * @param elementLocalName The local name of the element.
   * @return elementNamespace
   */
  public static String getElementNamespace(String elementLocalName)
  {
    // An unregistered local name yields null here, and so does a registration made with a null
    // namespace.
    EmbeddedJavaScriptDetails details = _embeddedJavaScriptDetailsMap.get(elementLocalName);
    if (details != null)
    {
      return details._elementNamespace;
    }
    
    return null;
  }

  /**
   * Returns the refAttrName of the element that has the specified localName and embeds JS.
   * @param elementLocalName The local name of the element.
   * @return The ref attribute name, or null if the element is not registered.
   */
  public static String getRefAttrName(String elementLocalName)
  {
    EmbeddedJavaScriptDetails details = _embeddedJavaScriptDetailsMap.get(elementLocalName);
    if (details != null)
    {
      return details._refAttrName;
    }
    
    return null;
  }

  /**
   * Returns the plugin in charge of setting the required attributes
   * on the element that embeds JS code after JDev is done with extracting 
   * embedded JSsource code to a new file.
   * @param elementLocalName The local name of the element.
   * @return The extract-to-file plugin for the specified element localName.
   */
  public static EmbeddedJavaScriptExtractToFilePlugin getExtractToFilePlugin(String elementLocalName)
  {
    EmbeddedJavaScriptDetails details = _embeddedJavaScriptDetailsMap.get(elementLocalName);
    if (details != null)
    {
      return details._extractToFilePlugin;
    }
    
    return null;
  }

  /**
   * Static and unsynchronized, so registrations and lookups are shared process-wide and assume no
   * concurrent writes.
   */
  private static Map<String, EmbeddedJavaScriptDetails> _embeddedJavaScriptDetailsMap = new HashMap<String, EmbeddedJavaScriptDetails>();

  /**
   * Immutable holder for one registration; its fields are set once in the constructor.
   */
  private static class EmbeddedJavaScriptDetails
  {
    private EmbeddedJavaScriptDetails(
        String elementNamespace, 
        String refAttrName, 
        EmbeddedJavaScriptExtractToFilePlugin extractToFilePlugin
    )
    {
      _elementNamespace = elementNamespace;
      _refAttrName = refAttrName;
      _extractToFilePlugin = extractToFilePlugin;
    }

    private String _elementNamespace;

    private String _refAttrName;

    private EmbeddedJavaScriptExtractToFilePlugin _extractToFilePlugin;
  }

}
