/*
 * Offers as tags the font family names installed in the local graphics environment, minus Java's
 * five logical font names, computed on first call and cached in m_Tags.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Arrays;

public class FontFacePropertyEditor extends StringPropertyEditor 
{
  public String[] getTags()
  {
    if (m_Tags == null)
    {
      String logicalFonts[] = new String[]
        { "Serif", "SansSerif", "Monospaced", "Dialog", "DialogInput" };
      ArrayList fonts = new ArrayList();
      fonts.addAll(Arrays.asList(
        GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()));
      for (int i = 0; i < logicalFonts.length; i++)
      {
        // Each logical name is removed at most once; a name that is not installed gives -1 and is
        // skipped.
        int index = fonts.indexOf(logicalFonts[i]);
        if (index != -1)
          fonts.remove(index);
      }
      m_Tags = (String[]) fonts.toArray(new String[fonts.size()]);
    }
    return m_Tags;
  }
  
  private String[] m_Tags;
}
