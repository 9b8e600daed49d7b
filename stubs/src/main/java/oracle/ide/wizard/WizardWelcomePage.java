// Stand-in for the IDE's welcome page of classic wizards (title, description, image), which the
// user may choose to hide.
package oracle.ide.wizard;

import java.awt.BorderLayout;
import java.awt.Image;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import oracle.bali.ewt.wizard.ImageWizardPage;
import oracle.ide.Ide;

public class WizardWelcomePage extends ImageWizardPage
{
  private final String _key;
  private String _title;
  private String _description;
  private Image _image;
  private final JLabel _titleLabel;
  private final JTextArea _descriptionText;

  public WizardWelcomePage(String key)
  {
    this(key, new JPanel(new BorderLayout()));
  }

  private WizardWelcomePage(String key, JPanel content)
  {
    super(content, null, null);
    _key = key;
    _titleLabel = new JLabel();
    _descriptionText = new JTextArea();
    content.add(_titleLabel, BorderLayout.NORTH);
    content.add(_descriptionText, BorderLayout.CENTER);
    _descriptionText.setEditable(false);
    _descriptionText.setLineWrap(true);
    _descriptionText.setWrapStyleWord(true);
    _descriptionText.setOpaque(false);
  }

  public void setTitle(String title)
  {
    _title = title;
    _titleLabel.setText(title);
    setLabel(title);
  }

  public void setDescription(String description)
  {
    _description = description;
    _descriptionText.setText(description);
  }

  public void setImage(Image image)
  {
    _image = image;
  }

  public Image getImage()
  {
    return _image;
  }

  /** The wizard page showing the welcome: this page. */
  public ImageWizardPage getWizardPage()
  {
    return this;
  }

  /** Whether the user chose to hide the page (remembered in the design-time cache under the key). */
  public boolean isHidden()
  {
    return Ide.getDTCache().getBoolean(_key + ".hidden", false);
  }

  public void setHidden(boolean hidden)
  {
    Ide.getDTCache().putBoolean(_key + ".hidden", hidden);
  }
}
