// Stand-in for the IDE's EL picker: an EL text field whose offered properties pass a filter.
package oracle.jdeveloper.el;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.text.Document;

import oracle.ide.Context;

public class ELTextFieldPicker extends JPanel
{
  private final ELTextField _textField;
  private PropertyFilter _propertyFilter;

  public ELTextFieldPicker(Context context, Object location, ELType type)
  {
    super(new BorderLayout());
    _textField = new ELTextField(context, location, type);
    add(_textField, BorderLayout.CENTER);
  }

  public Document getDocument()
  {
    return _textField.getDocument();
  }

  public String getText()
  {
    return _textField.getText();
  }

  public void setText(String text)
  {
    _textField.setText(text);
  }

  public void setEditable(boolean editable)
  {
    _textField.setEditable(editable);
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    _textField.setEnabled(enabled);
  }

  public void requestFocus()
  {
    _textField.requestFocus();
  }

  public PropertyFilter getPropertyFilter()
  {
    return _propertyFilter;
  }

  public void setPropertyFilter(PropertyFilter filter)
  {
    _propertyFilter = filter;
  }
}
