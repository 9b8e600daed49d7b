package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.metadata;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.jdevimpl.webapp.jsp.JspMetadataResolver;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Methods for querying metadata.
 */
public final class JsfMetadataMethods
{
  /**
   * Returns the value attribute of the first element child of the column's JSF core "header" facet
   * when that child is a Faces value holder with a non-empty value; every other case returns null
   * so the caller falls back to suggesting a value.
   */
  public static String getHColumnFavoritePropertyValueOverride(Node node,
      XmlContext context)
  {
    if (node != null)
    {
      // The node must be an Element; any other node type throws ClassCastException.
      Element columnElement = (Element) node;
      
      // loop through column's children, looking for the header facet.
      for (Node child = columnElement.getFirstChild();
        child != null;  child = child.getNextSibling())
      {
        // Is this a facet in the JSF core namespace?
        if (child.getNodeType() == Node.ELEMENT_NODE
            && "http://java.sun.com/jsf/core".equals(child.getNamespaceURI())
            && "facet".equals(child.getLocalName()))
        {
          Element facetElement = (Element) child;
          
          // getAttribute returns an empty string, not null, when the attribute is absent, so this
          // comparison cannot throw.
          if (facetElement.getAttribute("name").equals("header"))
          {
            // Only the header facet's first child element is considered; if it is
            // a value holder with a value attribute, use the value instead of
            // doing "suggest" logic.
            for (child = facetElement.getFirstChild(); child != null;  child = child.getNextSibling())
            {
              // Text and comment children are skipped; the first element child decides the result
              // and later siblings are never examined.
              if (child.getNodeType() == Node.ELEMENT_NODE)
              {
                // If this element is a value holder, look for a value attribute
                // and use it.
                XmlMetadataResolver xmlMetadataResolver = context.getModel().getXmlMetadataResolver();
                
                // Value-holder detection needs the JSP resolver; with any other resolver the
                // result is null.
                if (xmlMetadataResolver instanceof JspMetadataResolver)
                {
                  JspMetadataResolver jspMetadataResolver = (JspMetadataResolver) xmlMetadataResolver;
                  XmlKey key = jspMetadataResolver.getNodeXmlKey(child);
                  
                  // Is this the component?
                  if (jspMetadataResolver.isFacesValueHolder(key))
                  {                  
                    // get the "value" attribute
                    String value = ((Element) child).getAttribute("value");
                    
                    // An empty value is treated like a missing one, since getAttribute returns ""
                    // for both.
                    if (value.length() != 0)
                      return value;
                    else
                      return null;
                  }
                }
                // else use the default (which is to suggest)
                
                return null;
              }
            }
            // a header facet with no child component
            return null;
          }
        }
      }
    }
    return null;
  }

  private JsfMetadataMethods()
  {
  }
}
