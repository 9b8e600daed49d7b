package oracle.jdevimpl.webapp.faces.metadata;

import java.util.List;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.XmlKey;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.property.Property;
import oracle.jdeveloper.webapp.faces.config.FacesConfigManager;
import oracle.jdeveloper.webapp.taglib.jsf.metadata.ExtendedFacesJspTagMapper;
import oracle.jdevimpl.webapp.jsp.metadata.JspProjectMetadataRegistry;

import org.w3c.dom.Node;

/**
 * Utility methods for retrieving FacesConfig data.
 *
 */
public final class FacesMetadataUtils
{
  /**
   * Get the FacesJspTagMapper which should be used to map JSP tags to UI component types.
   * @param project The current project.
   * @return the FacesJspTagMapper
   */
  public static ExtendedFacesJspTagMapper getFacesJspTagMapper(Project project)
  {
    return JspProjectMetadataRegistry.getRegistry().getFacesJspTagMapper(project);
  }

  /**
   * Get the FacesJspTagMapper which should be used to map JSP tags to UI component types.
   * @param ideContext The current ide context.
   * @return the FacesJspTagMapper
   */
  public static ExtendedFacesJspTagMapper getFacesJspTagMapper(Context ideContext)
  {
    return JspProjectMetadataRegistry.getRegistry().getFacesJspTagMapper(ideContext);
  }

  /**
   * Get the FacesJspTagMapper which should be used to map JSP tags to UI component types.
   * @param ideContext The current ide context.
   * @param preferredTLD The identifier of the preferred JSP tag library.
   * @return the FacesJspTagMapper
   */
  public static ExtendedFacesJspTagMapper getFacesJspTagMapper(Context ideContext,
                                                               String preferredTLD)
  {
    return JspProjectMetadataRegistry.getRegistry().getFacesJspTagMapper(ideContext, preferredTLD);
  }

  /**
   * Get the Faces configuration property represented by the specified XML node.
   * @param context The context containing the node.
   * @param node The attribute node.
   * @return The Property, or <code>null</code> if one cannot be created.
   * @see oracle.jdeveloper.faces.model.property.Property
   */
  public static Property getProperty(JDevXmlContext context, Node node)
  {
    // Only attribute nodes map to properties; elements and other node types yield null.
    if ( (node != null) && (node.getNodeType() == Node.ATTRIBUTE_NODE) )
    {
      XmlKey key = context.getModel().getNodeXmlKey(node);
      return getProperty(context, key);
    }
    return null;
  }

  /**
   * Get the Faces configuration property represented by the specified XML key.
   * @param context The context containing the node.
   * @param key The key representing an attribute.
   * @return The Property, or <code>null</code> if one cannot be created.
   * @see oracle.jdeveloper.faces.model.property.Property
   */
  public static Property getProperty(JDevXmlContext context, XmlKey key)
  {
    if ( (key != null) && (key.getNodeType() == Node.ATTRIBUTE_NODE) )
    {
      // Converts the XML context to an IDE context so the lookup below can find the project's
      // merged config.
      Context ideContext = context.createContext();
      return getProperty(ideContext, key);
    }
    return null;
  }

  /**
   * Get the Faces configuration property represented by the specified XML key.
   * @param context The ide context.
   * @param key The key representing an attribute.
   * @return The Property, or <code>null</code> if one cannot be created.
   * @see oracle.jdeveloper.faces.model.property.Property
   */
  public static Property getProperty(Context context, XmlKey key)
  {
    // Repeats the attribute check because this overload is also public and may be called directly.
    if ( (key != null) && (key.getNodeType() == Node.ATTRIBUTE_NODE) )
    {
      // Uses the merged config without the reference implementation, unlike the provider, which
      // includes it.
      FacesConfig fc = FacesConfigManager.getMergedFacesConfig(context);
      context.getProject();
      FacesJspTagMapper mapper = getFacesJspTagMapper(context);
      return FacesConfigMetadataUtils.getProperty(fc, mapper, key);
    }
    return null;
  }

  /**
   * Retrieve a list of property values for the specified Faces JSP
   * attribute.
   * @param context The context that the node is from.
   * @param node The node for which to retrieve values.
   * @return An array of values or <code>null</code>.
   * @see #getProperty(JDevXmlContext, Node)
   * @see FacesConfigMetadataUtils#getAttributeValues(Property)
   */
  public static String[] getAttributeValues(JDevXmlContext context, Node node)
  {
    // A null property from a non-attribute node is passed straight on to the delegate.
    Property p = getProperty(context, node);
    return getAttributeValues(p);
  }

  /**
   * Retrieve a list of property values for the specified Faces JSP
   * attribute.
   * @param context The context that the XML key is from.
   * @param key The XML key for which to retrieve values.
   * @return An array of values or <code>null</code>.
   * @see #getProperty(JDevXmlContext, XmlKey)
   * @see FacesConfigMetadataUtils#getAttributeValues(Property)
   */
  public static String[] getAttributeValues(JDevXmlContext context, XmlKey key)
  {
    Property p = getProperty(context, key);
    return getAttributeValues(p);
  }

  /**
   * Retrieve a list of property values for the specified Faces JSP
   * attribute.
   * @param p The JSP attribute property for which to retrieve values.
   * @return An array of values or <code>null</code>.
   * @see FacesConfigMetadataUtils#getAttributeValues(Property)
   */
  public static String[] getAttributeValues(Property p)
  {
    return FacesConfigMetadataUtils.getAttributeValues(p);
  }

  /**
   * Finds the string value for a given metadata element specified
   * by the elementName in the given property.
   *
   * @param property
   * @param elementName
   * @return the metadata value
   */
  public final static String findMetadataValue(Property property, String elementName)
  {
    return FacesConfigMetadataUtils.findMetadataValue(property, elementName);
  }

   /**
   * Finds the string value for a given metadata element specified
   * by the elementName in the given extensions.
   *
   * @param extensions
   * @param namespace
   * @param elementName
   * @return the metadata value
   */
  public final static String findMetadataValue(List extensions, String namespace,
                                               String elementName)
  {
    return FacesConfigMetadataUtils.findMetadataValue(extensions, namespace, elementName);
  }

  private FacesMetadataUtils()
  {
    super();
  }
}
