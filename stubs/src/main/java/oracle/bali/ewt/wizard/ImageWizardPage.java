// Stand-in for the IDE's wizard page shown beside an image.
package oracle.bali.ewt.wizard;

import java.awt.Component;
import java.awt.Image;

public class ImageWizardPage extends WizardPage
{
  public ImageWizardPage(Component content, Image image, String label)
  {
    super(content, label);
    _image = image;
  }

  public Image getImage()
  {
    return _image;
  }

  private final Image _image;
}
