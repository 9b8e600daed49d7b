package oracle.bali.xml.gui.jdev.inspector.editors;

import java.net.URL;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.net.URLChooser;
import oracle.jdeveloper.webapp.utils.html.ImageUtils;

/**
 * This class is a JDeveloper specific class which uses an image
 * URL chooser to aid in selecting images.
 */
public class JDevImageEditor extends JDevURIEditor
{
  /**
   * Creates an instance of the image URL chooser.
   *
   * @param selectedURL URL that is selected in the chooser.
   * @return The new URLChooser created.
   * @see oracle.ide.net.URLChooser#getSelectedURL
   */
  protected URLChooser createURLChooser(URL selectedURL)
  {
    // The selected URL is not passed on; the image chooser gets only the context.
    return ImageUtils.getImageURLChooser(
                        JDevXmlContext.createContext(getContext()));
  }
}
