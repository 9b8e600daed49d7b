package oracle.jdevimpl.webapp.metadata;

import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.metadata.XmlKey;

/**
 * Interface to use to retrieve the keys for tag metadata
 */
public interface MetadataKeyProvider 
{
  /**
   * Supplies the XmlKey values used to look up tag metadata. Overloads take either short names as
   * strings or grammar definitions.
   */
  public XmlKey getMetadataNamespaceKey(String baseName); 
  
  public XmlKey getMetadataElementKey(String tldUrl, String shortName);

  public XmlKey getMetadataElementKey(String tldUrl, ElementDef elementDef);
  
  /**
   * The first argument here is a qualified tag name, not a taglib URL like the other overloads
   * take.
   */
  public XmlKey getMetadataAttributeKey( String quantifiedTagName, String shortName);

  public XmlKey getMetadataAttributeKey(String tldUrl, AttributeDef attributeDef);

  /**
   * Three-part form: base name, taglib name and short attribute name.
   */
  public XmlKey getMetadataAttributeKey( String baseName, String tldName, 
                                          String shortName);
  /**
   * Returns the key for an attribute of the given element.
   */
  public XmlKey getMetadataAttributeKey( String tldUrl, ElementDef tagName, AttributeDef attr);
  /**
   * returns a unique Identifier for the tagName passed in.
   */
  public Object getUniqueElementId(String tldUrl, String shortTagName);
  
  /**
   * returns a unique Identifier for the attributeName passed in.
   */
  public Object getUniqueAttributeId(String tldUrl, String shortAttrName);
  /**
   * returns a unique Identifier for the attributeName of the given tag.
   */
  public Object getUniqueAttributeId(String tldUrl, String tagName, 
                                     String attrName);
  
}
