// Stand-in for the IDE's property editor of values that may be data bound: hands its calls on to
// the editor of the plain value and keeps the context it is told.
package oracle.bali.xml.gui.swing.binding;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;

import oracle.bali.xml.model.metadata.ContextualPropertyEditor;
import oracle.bali.xml.model.metadata.PropertyEditorContext;

public class DataboundPropertyEditor extends PropertyEditorSupport
  implements ContextualPropertyEditor
{
  public DataboundPropertyEditor(PropertyEditor valueEditor)
  {
    _valueEditor = valueEditor;
  }

  public PropertyEditor getValueEditor()
  {
    return _valueEditor;
  }

  public void setContext(PropertyEditorContext context)
  {
    _context = context;
    if (_valueEditor instanceof ContextualPropertyEditor)
      ((ContextualPropertyEditor)_valueEditor).setContext(context);
  }

  public void clearContext()
  {
    _context = null;
    if (_valueEditor instanceof ContextualPropertyEditor)
      ((ContextualPropertyEditor)_valueEditor).clearContext();
  }

  public void setValue(Object value)
  {
    if (_valueEditor != null)
      _valueEditor.setValue(value);
    super.setValue(value);
  }

  public Object getValue()
  {
    return _valueEditor != null ? _valueEditor.getValue() : super.getValue();
  }

  public String getAsText()
  {
    return _valueEditor != null ? _valueEditor.getAsText() : super.getAsText();
  }

  public void setAsText(String text)
  {
    if (_valueEditor != null)
    {
      _valueEditor.setAsText(text);
      super.setValue(_valueEditor.getValue());
    }
    else
      super.setValue(text);
  }

  public String[] getTags()
  {
    return _valueEditor != null ? _valueEditor.getTags() : null;
  }

  public boolean supportsCustomEditor()
  {
    return _valueEditor != null && _valueEditor.supportsCustomEditor();
  }

  public Component getCustomEditor()
  {
    return _valueEditor != null ? _valueEditor.getCustomEditor() : null;
  }

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    super.addPropertyChangeListener(listener);
  }

  private final PropertyEditor _valueEditor;
  private PropertyEditorContext _context;
}
