package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.beans.PropertyVetoException;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import javax.swing.ListCellRenderer;

import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.AttributeValueItemProvider;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLChooser;
import oracle.jdevimpl.webapp.common.VisualArb;
import oracle.jdevimpl.webapp.common.html.HtmlUtils;
import oracle.jdevimpl.webapp.common.html.URIUtils;

/**
 * A specialized custom property editor for the action property of the 
 * <form> tag.  It supports both the ability to navigate to a file with 
 * a URL chooser, and a list of the possible action targets of the project.
 * 
 */
public class HtmlFormActionPropertyEditor 
  extends AbstractURLChooserPropertyEditor
  implements AttributeValueItemProvider
{

  public HtmlFormActionPropertyEditor()
  {
    super();
  }
  
  /**
   * Offers the project's possible action targets as value choices; with no project in the context
   * the list is empty rather than null.
   */
  public List getAttributeValueItems()
  {
    Context context = this.getContext();
    Project project = context.getProject();
    if (project == null)
    {
      return Collections.EMPTY_LIST;
    }

    return HtmlUtils.getPossibleActionTargets(context, project);
  }
  
  public boolean hasCustomRenderer()
  {
    return false;
  }

  public ListCellRenderer getCustomListCellRenderer(AttributeValueItem attributeValueItem)
  {
    return null;
  }
  
  /**
   * The chooser shows only page-like files, filtered by the extensions listed below.
   */
  protected URLChooser createURLChooser() 
  {
    return URIUtils.getURIURLChooser(getContext(),
                        new DefaultURLFilter(VisualArb.getString(141),
                          new String[] {".jsp", ".jspx", ".html", ".htm", ".uix"}));
  }

  /**
   * Sets the value only when the chooser has a selection, storing it relative to the current
   * context rather than as an absolute URL.
   */
  protected void dialogClosing(URLChooser aURLChooser) 
    throws PropertyVetoException
  {
    if (aURLChooser.getSelectedURLs().length > 0)
    {
      URL selectedURL = aURLChooser.getSelectedURL();
      if (selectedURL != null)
        setValue(HtmlUtils.getRelativeString(getContext(), selectedURL));
    }
  }
}
