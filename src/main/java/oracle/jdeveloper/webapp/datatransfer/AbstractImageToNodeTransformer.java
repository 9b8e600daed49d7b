package oracle.jdeveloper.webapp.datatransfer;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.Context;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.UpdateMessage;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.GraphicsUtils;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdevimpl.webapp.common.html.ImageUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Base for transformers that turn an image URL into a single element. Width and height attributes
 * are optional; the URL attribute name comes from the five-argument constructor.
 */
public abstract class AbstractImageToNodeTransformer
  extends URLToNodeTransformer
{
           protected final String name;
           protected final String namespace;
           protected final QualifiedName  imageQName;
           protected final XmlKey         imageXmlKey;

           protected QualifiedName heightAttrQName;
           protected QualifiedName widthAttrQName;
           protected QualifiedName urlAttrQName;


  /**
   * Ranks image transformers one step above the standard rank, so they are preferred over generic
   * URL transformers for the same drop.
   */
  public float getSuitabilityRank()
  {
    return URLToNodeTransformerConstants.BASE_IMAGE_SUITABILITY_RANK;
  }


  /**
   * Leaves the width, height and URL attribute names null, so initImageNode needs getURLAttrName
   * overridden or the other constructor used.
   */
  protected AbstractImageToNodeTransformer(String namespace, String name)
  {
    this.namespace = namespace;
    this.name = name;
    imageQName   = QualifiedName.getQualifiedName(namespace, name);
    imageXmlKey = ImmutableXmlKey.createElementKey(imageQName);
  }

   /**
    * Constructor for subclasses.
    * 
    * @param namespace element namespace
    * @param name element name
    * @param width attribute name 
    * @param height attribute name
    * @param url attribute name
    */

  protected AbstractImageToNodeTransformer(String namespace, String name, String width, String height, String url)
  {
    this(namespace, name);
    if (width != null)
    {
      // A null width or height name means that dimension is never written to the element.
      widthAttrQName = QualifiedName.getQualifiedName(null, width);
    }

    if (height != null)
    {
      heightAttrQName = QualifiedName.getQualifiedName(null, height);
    }

    // url attr is required
    urlAttrQName = QualifiedName.getQualifiedName(null, url);
  }

  @Override
  public XmlKey potentialKey(URL url, Class nodeType, AbstractModel model, DomPosition pos)
  {
    return imageXmlKey;
  }

  @Override
  public boolean canTransform(URL url, Class nodeType, AbstractModel model, DomPosition pos)
  {
    // The cheap checks run first: a null position or a non-image URL rejects the drop before the
    // read-locked insertion check in canTransformImpl.
    return pos != null && isValidImage(url) && canTransformImpl(url, nodeType, model, pos);
  }

  
  /**
   * Checks if given URL points to a valid image.
   * Technology specific method necessary to filter valid image resource taking
   * into account specificities in methods like Class.getResource. 
   * @param url points to a resource
   * @return true if the resource represents an image otherwise false and no further
   * processing is needed.
   */
  protected boolean isValidImage(URL url)
  { 
    String protocol = url.getProtocol();
    // Resources inside jar files are rejected even when they carry an image suffix; only plain
    // URLs whose extension is a known image extension pass.
    return !("jar".equalsIgnoreCase(protocol)) && URLFileSystem.hasSuffix(url, GraphicsUtils.getImageExtensions());
  }

  @Override
  public Node transform(URL url, Class nodeType, AbstractModel model, DomPosition pos, boolean requiresCopyToProject)
  {
    // Rechecked so that a direct call cannot insert an element where the metadata resolver would
    // refuse it.
    if (!canTransform(url, nodeType, model, pos))
      return null;

    Element imageNode = createImageNode(model, pos);
    if (imageNode != null)
    {

      Image img = Toolkit.getDefaultToolkit().createImage( url );
      ImageIcon ii = new ImageIcon( img );
      // A failed load is only logged; the element is still initialized, just without dimensions,
      // and the image is still added to the project.
      if(ii.getImageLoadStatus() == MediaTracker.ERRORED)
      {
        Logger.global.warning("Can not load image from '" + url + "'.");
      }
      initImageNode(ii, url, imageNode, model, pos, requiresCopyToProject);
    }
    return imageNode;
  }

  /**
   * Create the node for the new tag.
   *
   * This implementation returns a simple node, corresponding to the 
   * element name.
   * 
   * @param model the model owning the document
   * @param pos dom position
   * @return a simple element corresponding to the namespace and name.
   */
  protected Element createImageNode(AbstractModel model, DomPosition pos)
  {
    // The document is read under the model's read lock and the lock is released even if element
    // creation throws.
    model.acquireReadLock();
    try
    {
      return model.getDocument().createElementNS(namespace, name);
    }
    finally
    {
      model.releaseReadLock();
    }
  }


  /**
   * Initialize the node created in createImageNode using 
   * the supplied imageIcon.
   * 
   * Sets height and width for the image element.
   * Sets the url attribute for the image element.
   * 
   * @param icon the loaded image
   * @param imageURL the image location
   * @param root the image element
   * @param model the model owning the element
   * @param domPos dom position
   * @param copyToProject whether the image may be copied to the project
   */

  protected void initImageNode(ImageIcon icon, URL imageURL, Element root, AbstractModel model, DomPosition domPos, boolean copyToProject)
  {
    // Order matters: dimensions are set first, then the project step may replace imageURL, and
    // only that final URL is turned into the source attribute.
    XmlContext xmlContext = model.getContext();

    // Set the dimensions (if possible):
    if (icon.getImageLoadStatus() != MediaTracker.ERRORED)
    {
      int height = icon.getIconHeight();
      int width  = icon.getIconWidth();
      // Zero or negative sizes, e.g. an icon still reporting -1, write neither attribute.
      if (height >0 && width >0)
      {
        QualifiedName heightAttrName = getHeightAttrName();
        if (heightAttrName != null)
        {
          root.setAttributeNS(heightAttrName.getNamespace(), heightAttrName.getName(), Integer.toString(height));
        }
         
        QualifiedName widthtAttrName = getWidthAttrName();
        if (widthtAttrName != null)
        {
          root.setAttributeNS(widthtAttrName.getNamespace(), widthtAttrName.getName(), Integer.toString(width));
        }
      }
    }

    // Add the image to the current project:
    Context jdevcontext = null;
    // Adding to a project needs an IDE context; in any other XML context the image is referenced
    // in place.
    if (xmlContext instanceof JDevXmlContext)
    {
      JDevXmlContext jdCtx = (JDevXmlContext)xmlContext;
      jdevcontext = JDevXmlContext.createContext(jdCtx);
      if (jdevcontext != null)
      {
        // No need to check first if the image already exists in the 
        // project; this is taken care of by the APIs:
        if (icon.getImageLoadStatus() != MediaTracker.ERRORED)
        {
          // The returned URL replaces the original so the source attribute points at the project's
          // copy when one is made.
          imageURL = ImageUtils.addImageToProject(imageURL, jdevcontext);
        }

        // But in this case where the image could not be loaded
        // we would like to see it in the Application Navigator,
        // so add it here:
        else 
        {
          Project project = jdevcontext.getProject();
          if (project != null)
          {
            try
            {
              // A broken image is still registered in the web content set so it appears in the
              // navigator; any failure here is swallowed and the element is still returned.
              oracle.ide.model.Node imageNode = NodeFactory.findOrCreate(imageURL);
              project.add(imageNode, J2eeSettings.WEB_CONTENT_SET_KEY);
              UpdateMessage.fireChildAdded(project, imageNode);
            }
            catch (Exception e)
            {
              // do nothing if exception is thrown here, but
              // we may miss the image node being added to the
              // Application Navigator
            }
          }
        }
      }
    }

    // Set the src attribute:
    String srcValue;    
    // The source is written relative to the document's context rather than as the absolute URL.
    srcValue = xmlContext.getRelativePathForURL(imageURL);
    QualifiedName urlAttrName = getURLAttrName();
    root.setAttributeNS(urlAttrName.getNamespace(), urlAttrName.getName(), srcValue);

  }

  protected QualifiedName getHeightAttrName()
  {
    return heightAttrQName;
  }

  protected QualifiedName getWidthAttrName()
  {
    return widthAttrQName;
  }

  protected QualifiedName getURLAttrName()
  {
    return urlAttrQName;
  }

}
