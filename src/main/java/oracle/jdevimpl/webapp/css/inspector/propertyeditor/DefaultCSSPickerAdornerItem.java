package oracle.jdevimpl.webapp.css.inspector.propertyeditor;

import java.beans.PropertyVetoException;

import javax.swing.Icon;

import oracle.jdevimpl.webapp.css.editor.CustomValueEditorInoker;
import oracle.jdevimpl.webapp.css.editor.ValueEditor;
import oracle.jdevimpl.webapp.model.css.Property;
import oracle.jdevimpl.webapp.model.css.ShorthandProperty;
import oracle.jdevimpl.webapp.model.css.SimpleProperty;

public abstract class DefaultCSSPickerAdornerItem
  extends DefaultCSSAdornerItem
  implements CSSPickerAdornerItem
{
  private ValueEditor m_ValueEditor;

  public DefaultCSSPickerAdornerItem(
    Icon icon,
    String displayText,
    Property property)
  {
    super(icon, displayText, property);
  }

  /**
   * The editor is built once, but it is pointed again at the current simple property on every
   * call.
   */
  public final ValueEditor getValueEditor()
  {
    if (m_ValueEditor == null) {
      m_ValueEditor = createValueEditor();
    }
    SimpleProperty reduced = getReducedProperty();
    if (reduced != null){
      m_ValueEditor.setProperty(reduced);
    }
    return m_ValueEditor;
  }

  protected abstract ValueEditor createValueEditor();

  /**
   * The plain property for the current one: a shorthand is followed through first longhands until
   * a plain property is reached, for example a shorthand of shorthands down to one side.
   */
  private SimpleProperty getReducedProperty()
  {
    Property currProp = getProperty();
    while ( currProp != null && currProp.isShorthand() )
    {
      // try to reduce the property to a non shorthand.
      currProp = ShorthandProperty.getLonghandsFor( (ShorthandProperty) currProp )[0] ;
    }
    return (SimpleProperty) currProp;
  }

  public String selectValue() throws PropertyVetoException
  {
    ValueEditor picker = getValueEditor();

    // A shorthand property is reduced to its plain property, as for the editor.
    boolean ok = CustomValueEditorInoker.invoke(picker, getReducedProperty());

    if (!ok) {
      // The value picker was canceled, thus veto the change so that
      // the editor is left in edit mode
      throw new PropertyVetoException("", null);
    }
    return picker.getPresentationText();
  }
}
