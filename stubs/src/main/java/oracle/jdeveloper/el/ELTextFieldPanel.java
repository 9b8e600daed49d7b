// Stand-in for the IDE's EL field with a binding button: an EL text field and the button beside it.
package oracle.jdeveloper.el;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

import oracle.ide.Context;

public class ELTextFieldPanel extends JPanel
{
  private final ELTextField _textField;
  private final JButton _bindingButton = new JButton();

  public ELTextFieldPanel(Context context, Object location, ELType type)
  {
    this(context, location, type, null);
  }

  public ELTextFieldPanel(Context context, Object location, ELType type, String buttonText)
  {
    super(new BorderLayout(4, 0));
    _textField = new ELTextField(context, location, type);
    if (buttonText != null)
    {
      _bindingButton.setText(buttonText);
    }
    add(_textField, BorderLayout.CENTER);
    add(_bindingButton, BorderLayout.EAST);
  }

  public ELTextField getTextField()
  {
    return _textField;
  }

  public String getExpression()
  {
    return _textField.getText();
  }

  public void setExpression(String expression)
  {
    _textField.setText(expression);
  }

  public void setBindingButtonText(String text)
  {
    _bindingButton.setText(text);
  }

  /** Sizes the binding button to its text. */
  public void sizeToFitBindingButon()
  {
    _bindingButton.setPreferredSize(null);
    _bindingButton.setPreferredSize(_bindingButton.getPreferredSize());
    revalidate();
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    _textField.setEnabled(enabled);
    _bindingButton.setEnabled(enabled);
  }
}
