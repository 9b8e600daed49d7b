package oracle.jdevimpl.webapp.common;

import java.util.Map;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.XmlMetadataConstants;
import oracle.jdevimpl.webapp.metadata.DefaultsMetadataProvider;

public class WebAppDefaultsMetadataProvider extends DefaultsMetadataProvider
{
  /**
   * Lazy singleton without synchronization; two threads racing on first use may each create an
   * instance.
   */
  public static WebAppDefaultsMetadataProvider getInstance()
  {
    if (_sInstance == null)
    {
      _sInstance = new WebAppDefaultsMetadataProvider();
    }
    return _sInstance;
  }

  protected void populateNamespaceMetadata(Map namespaceDefaults)
  {
    // no defaults  
  }

  protected void populateElementMetadata(Map elementDefaults)
  {
    // describe the short description for components.
    // note not all tags that are found via the Structure Pane will
    // have metadata so default values are needed logic
    elementDefaults.put(ELEMENT_SHORT_DISPLAY_NAME,
        "${webappmd:getDefaultElementShortDescription(key, context)}");
    elementDefaults.put(XmlMetadataConstants.ELEMENT_SMALLICON,
        "/oracle/jdevimpl/icons/images/j2ee/node.gif");
  }

  protected void populateAttributeMetadata(Map attributeDefaults)
  {
    // no defaults  
  }
  
  private WebAppDefaultsMetadataProvider()
  {
  }

  private static WebAppDefaultsMetadataProvider _sInstance;

  /**
   * Short display name key in the bali metadata namespace; it is used by populateElementMetadata.
   */
  private static final QualifiedName ELEMENT_SHORT_DISPLAY_NAME =
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata",
                                   "shortDisplayName");
}
