/*
 * Property editor for image URI attributes that chooses an image through ImageUtils' URL chooser.
 * When the chooser closes, the chosen image is added to the project and the value is stored as the
 * string that getRelativeString returns for it. It also provides completion values drawn from the
 * project's ImageNode entries, with no custom renderer.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.beans.PropertyVetoException;
import java.net.URL;
import java.util.List;

import javax.swing.ListCellRenderer;

import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.AttributeValueItemProvider;
import oracle.ide.Context;
import oracle.ide.model.ImageNode;
import oracle.ide.net.URLChooser;
import oracle.jdevimpl.webapp.common.html.ImageUtils;

public abstract class AbstractImageSrcURIPropertyEditor 
  extends AbstractURLChooserPropertyEditor
  implements AttributeValueItemProvider
{
  
  protected abstract String getRelativeString(Context context, URL newURL);

  protected URLChooser createURLChooser()
  {
    return ImageUtils.getImageURLChooser(getContext());
  }

  protected void dialogClosing(URLChooser chooser) throws PropertyVetoException
  {
    // Nothing is set unless at least one URL was chosen.
    if ( chooser.getSelectedURLs().length > 0 )
    {
      URL newURL = chooser.getSelectedURL();
      if ( newURL != null )
      {
        Context context = getContext();
        // Uses the URL that addImageToProject returns, not the one that was chosen.
        newURL = ImageUtils.addImageToProject(newURL, context);
        setValue(getRelativeString(context, newURL));
        
      }
    }
  }

  // AttributeValueItemProvider
  public List getAttributeValueItems()
  {
    boolean isJspRef = false;
    // Any editor that is not an ImageSrcURIPropertyEditor or one of its subclasses asks for
    // JSP-reference values.
    if(! (this instanceof ImageSrcURIPropertyEditor)) {
      isJspRef = true;
    }
    return URLChooserUtils.getAttributeValues(getContext(), IMAGE_NODE_CLASSES, isJspRef);
  }
    
  // AttributeValueItemProvider
  public boolean hasCustomRenderer()
  {
    return false;
  }

  // AttributeValueItemProvider
  public ListCellRenderer getCustomListCellRenderer(AttributeValueItem item)
  {
    return null;
  }
   
  private static final Class IMAGE_NODE_CLASSES[] = new Class[] { ImageNode.class };
}
