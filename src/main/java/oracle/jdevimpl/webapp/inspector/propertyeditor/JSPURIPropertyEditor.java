/*
 * Edits the target of a JSP include in two ways: a file chooser limited to the extensions JspUtils
 * treats as includable, and a drop-down of values gathered from the project's include nodes. A
 * chosen file is stored as a path relative to the editor's context.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.beans.PropertyVetoException;
import java.net.URL;
import java.util.List;

import javax.swing.ListCellRenderer;

import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.AttributeValueItemProvider;
import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLChooser;
import oracle.jdeveloper.jsp.JspConstants;
import oracle.jdevimpl.webapp.common.VisualArb;
import oracle.jdevimpl.webapp.common.html.URIUtils;
import oracle.jdevimpl.webapp.common.jsp.JspUtils;

/**
 * A custom property editor for the URI attribute of a JSP include.
 */
public class JSPURIPropertyEditor 
  extends AbstractURLChooserPropertyEditor
  implements AttributeValueItemProvider
{

  public JSPURIPropertyEditor()
  {
    super();
  }
  
  protected URLChooser createURLChooser() 
  {
    return URIUtils.getURIURLChooser(getContext(),
                        new DefaultURLFilter(VisualArb.getString(142),
                                   JspUtils.getIncludedExtensions()));
  }

  protected void dialogClosing(URLChooser aURLChooser) 
    throws PropertyVetoException
  {
    // When the chooser closes with no selection nothing is written, and the current value stays.
    if (aURLChooser.getSelectedURLs().length > 0)
    {
      URL selectedURL = aURLChooser.getSelectedURL();
      // A null primary selection also leaves the value unchanged.
      if (selectedURL != null)
        setValue(JspUtils.getRelativeString(getContext(), selectedURL));
    }
  }
  
  public List getAttributeValueItems()
  {
    return URLChooserUtils.getAttributeValues(this.getContext(), JspConstants.getIncludeNodes(), true);
  }

  public boolean hasCustomRenderer()
  {
    return false;
  }

  public ListCellRenderer getCustomListCellRenderer(AttributeValueItem attributeValueItem)
  {
    return null;
  }

}
