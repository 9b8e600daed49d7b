/*
 * Edits a form's action attribute in two ways. The drop-down lists the action targets that
 * HtmlUtils finds for the current project. The URL chooser is filtered to .jsp, .jspx, .html, .htm
 * and .uix files, and a chosen file is stored as a string relative to the context.
 */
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
import oracle.jdevimpl.webapp.common.jsp.JspUtils;

/**
 * Property editor for a form's action. 
 * The editor shows a file select dialog
 * of jsp, html and uix files.
 */
public class FormActionPropertyEditor extends AbstractURLChooserPropertyEditor 
  implements AttributeValueItemProvider
{
  public List getAttributeValueItems()
  {
    Context context = getContext();
    Project project = context.getProject();
    
    // Targets are looked up per project, so without a project the drop-down is empty.
    if (project == null)
      return Collections.EMPTY_LIST;
    return HtmlUtils.getPossibleActionTargets(context, project, false);
  }

  public boolean hasCustomRenderer()
  {
    return false;
  }

  public ListCellRenderer getCustomListCellRenderer(
    AttributeValueItem attributeValueItem)
  {
    return null;
  }
  
  protected URLChooser createURLChooser()
  {
    return URIUtils.getURIURLChooser(getContext(), 
        new DefaultURLFilter(VisualArb.getString(141),
          new String[] {".jsp", ".jspx", ".html", ".htm", ".uix"}));
  }

  protected void dialogClosing(URLChooser urlChooser) throws PropertyVetoException
  {
    // Nothing changes when the chooser closes with no selection; a null selected URL is also
    // ignored.
    if (urlChooser.getSelectedURLs().length > 0)
    {
      URL selectedURL = urlChooser.getSelectedURL();
      if (selectedURL != null)
        setValue(JspUtils.getRelativeString(getContext(), selectedURL));
    }
  }
}
