// Stand-in for the IDE's welcome page of classic wizards (title, description, image), which the
// user may choose to hide.
package oracle.ide.wizard;

import java.awt.BorderLayout;
import java.awt.Image;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import oracle.bali.ewt.wizard.ImageWizardPage;
import oracle.bali.ewt.wizard.WizardValidateListener;
import oracle.ide.Ide;

public class WizardWelcomePage
{
  private final String _key;
  private String _title;
  private String _description;
  private Image _image;
  private ImageWizardPage _page;
  private final JLabel _titleLabel = new JLabel();
  private final JTextArea _descriptionText = new JTextArea();

  public WizardWelcomePage(String key)
  {
    _key = key;
    _descriptionText.setEditable(false);
    _descriptionText.setLineWrap(true);
    _descriptionText.setWrapStyleWord(true);
    _descriptionText.setOpaque(false);
  }

  public void setTitle(String title)
  {
    _title = title;
    _titleLabel.setText(title);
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

  /** The wizard page showing the welcome, made on first use. */
  public synchronized ImageWizardPage getWizardPage()
  {
    if (_page == null)
    {
      JPanel content = new JPanel(new BorderLayout());
      content.add(_titleLabel, BorderLayout.NORTH);
      content.add(_descriptionText, BorderLayout.CENTER);
      _page = new ImageWizardPage(content, _image, _title);
    }
    return _page;
  }

  public void addWizardValidateListener(WizardValidateListener listener)
  {
    getWizardPage().addWizardValidateListener(listener);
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
