/*
 * Edits a script source URI with a URL chooser limited to .js files. On dialog closing, a chosen
 * URL is passed to HtmlUtils.addURLToProject with three message strings, and the value becomes its
 * string relative to the context.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.beans.PropertyVetoException;
import java.net.URL;

import oracle.ide.Context;
import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLChooser;
import oracle.jdevimpl.webapp.common.VisualArb;
import oracle.jdevimpl.webapp.common.html.HtmlUtils;
import oracle.jdevimpl.webapp.common.html.URIUtils;

public class ScriptSrcURIPropertyEditor extends AbstractURLChooserPropertyEditor 
{
  protected URLChooser createURLChooser() 
  {
    return URIUtils.getURIURLChooser(getContext(), new DefaultURLFilter(VisualArb
        .getString(143), new String[]
    { ".js" }));
  }

  protected void dialogClosing(URLChooser urlChooser)
      throws PropertyVetoException 
  {
    // With nothing selected, or a null selected URL, the value is left unchanged.
    if (urlChooser.getSelectedURLs().length > 0) 
    {
      URL selectedURL = urlChooser.getSelectedURL();
      if (selectedURL != null) 
      {
        Context context = getContext();
        selectedURL = HtmlUtils.addURLToProject(selectedURL, context, VisualArb
            .getString(144), VisualArb.getString(145), VisualArb
            .getString(146));
        setValue(HtmlUtils.getRelativeString(context, selectedURL));
      }
    }
  }
}
