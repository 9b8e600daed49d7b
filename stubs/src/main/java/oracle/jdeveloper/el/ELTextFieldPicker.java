// Stand-in for the IDE's EL picker: an EL text field whose offered properties pass a filter.
package oracle.jdeveloper.el;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.text.Document;

import oracle.ide.Context;
import oracle.jdeveloper.el.expressionbuilder.ELExpressionBuilderPanel;
import oracle.jdeveloper.el.expressionbuilder.ELExpressionBuilderPanelInvoker;

public class ELTextFieldPicker extends JPanel implements ActionListener
{
  private final Context _context;
  private final Object _location;
  private final ELType _type;
  private final ELTextField _textField;
  private PropertyFilter _propertyFilter;

  public ELTextFieldPicker(Context context, Object location, ELType type)
  {
    super(new BorderLayout());
    _context = context;
    _location = location;
    _type = type;
    _textField = new ELTextField(context, location, type);
    add(_textField, BorderLayout.CENTER);
  }

  /** Opens the expression builder on the field's text; OK puts the built expression back. */
  public void actionPerformed(ActionEvent e)
  {
    ELExpressionBuilderPanel panel =
      new ELExpressionBuilderPanel(_context, _location, _type, false, _propertyFilter);
    panel.initialize();
    panel.setExpressionText(getText());
    if (ELExpressionBuilderPanelInvoker.invokeDialog(panel, getText().length() > 0, null))
    {
      setText(panel.getExpressionText());
    }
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

  public void setPropertyFilter(PropertyFilter filter)
  {
    _propertyFilter = filter;
  }
}
