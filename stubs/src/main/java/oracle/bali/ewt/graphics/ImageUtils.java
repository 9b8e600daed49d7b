// Stand-in for the IDE's image helpers.
package oracle.bali.ewt.graphics;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

public class ImageUtils
{
  /**
   * Waits until the image is fully loaded.
   */
  public static void loadImage(Image image)
  {
    if (image != null)
      new ImageIcon(image);
  }

  /**
   * The one image that stands for "no image could be loaded"; callers compare against it.
   */
  public static Image getNotLoadedImage()
  {
    return _NOT_LOADED;
  }

  /**
   * The image resource named relative to the class, or null when there is none.
   */
  public static Image getImageResource(Class<?> cls, String name)
  {
    URL url = cls.getResource(name);
    return (url == null) ? null : new ImageIcon(url).getImage();
  }

  private static final Image _NOT_LOADED = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
}
