// Stand-in for the IDE's property editor of URI values.
package oracle.bali.xml.gui.base.inspector.editors;

import java.beans.PropertyEditorSupport;
import java.net.URI;
import java.net.URISyntaxException;

public class URIEditor extends PropertyEditorSupport
{
  public URIEditor()
  {
  }

  /**
   * Sets the value to the URI the text names (null for no text).
   */
  public void setAsText(String text)
  {
    if (text == null || text.length() == 0)
    {
      setValue(null);
      return;
    }
    try
    {
      setValue(new URI(text));
    }
    catch (URISyntaxException e)
    {
      throw new IllegalArgumentException(e.getMessage());
    }
  }

  public String getAsText()
  {
    Object v = getValue();
    return v == null ? "" : v.toString();
  }
}
