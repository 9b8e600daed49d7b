// Stand-in for the IDE's node of a JSON file.
package oracle.jdeveloper.json;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.ide.model.TextNode;

public class JsonNode
  extends TextNode
{
  public JsonNode()
  {
  }

  public JsonNode(URL url)
  {
    super(url);
  }

  /**
   * A blank icon here, unlike the IDE's.
   */
  public static Icon getNodeIcon()
  {
    return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  }
}
