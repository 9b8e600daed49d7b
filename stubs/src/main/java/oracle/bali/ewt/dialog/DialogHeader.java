// Stand-in for the IDE's dialog header: an image and a description above a dialog's content.
package oracle.bali.ewt.dialog;

import java.awt.BorderLayout;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DialogHeader extends JPanel
{
  public DialogHeader()
  {
    super(new BorderLayout());
  }

  public void setHeaderImage(Image image)
  {
    _image = image;
    _imageLabel.setIcon((image == null) ? null : new ImageIcon(image));
    _update();
  }

  public Image getHeaderImage()
  {
    return _image;
  }

  public void setHeaderDescription(String description)
  {
    _description = description;
    _descriptionLabel.setText(description);
    _update();
  }

  public String getHeaderDescription()
  {
    return _description;
  }

  private void _update()
  {
    remove(_imageLabel);
    remove(_descriptionLabel);
    if (_description != null)
      add(_descriptionLabel, BorderLayout.CENTER);
    if (_image != null)
      add(_imageLabel, BorderLayout.EAST);
    revalidate();
  }

  private Image _image;
  private String _description;
  private final JLabel _imageLabel = new JLabel();
  private final JLabel _descriptionLabel = new JLabel();
}
