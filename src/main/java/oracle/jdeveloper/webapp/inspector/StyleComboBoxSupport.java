package oracle.jdeveloper.webapp.inspector;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyEditor;
import java.beans.PropertyVetoException;
import java.util.Collection;
import java.util.Vector;

import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.JTextComponent;

import oracle.bali.xml.gui.base.inspector.AttributeValueItemRenderer;
import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.AttributeValueItemProvider;
import oracle.bali.xml.util.DefaultAttributeValueItem;
import oracle.javatools.ui.Borders;
import oracle.javatools.util.ModelUtil;
import oracle.jdevimpl.webapp.model.css.CSSOptions;
import oracle.jdevimpl.webapp.model.css.Property;

/**
 * Editor support for combo box editors such as color, background image, etc.
 *
 */
public class StyleComboBoxSupport
  extends FocusAdapter
  implements AncestorListener, ActionListener, PopupMenuListener
{
  public StyleComboBoxSupport()
  {
    super();
  }

  /**
   * Creates an editable combo box containing a default item followed by the
   * specified items, with listeners attached.
   *
   * @param items The list of items
   * @param propEditor The editor whose value is edited by the combo box
   * @param property The CSS property, used for the default value and for
   *                 validating typed text
   * @return The combo box, or null if there are no items
   */
  public JComboBox createComboBox(Collection<AttributeValueItem> items, PropertyEditor propEditor,
                                  Property property)
  {
    return createComboBox(items, propEditor, property, true);
  }

  /**
   * Creates an editable combo box containing a default item followed by the
   * specified items.
   *
   * @param items The list of items
   * @param propEditor The editor whose value is edited by the combo box
   * @param property The CSS property, used for the default value and for
   *                 validating typed text
   * @param attachListeners Whether to attach the listeners that apply values
   * @return The combo box, or null if there are no items
   */
  public JComboBox createComboBox(Collection<AttributeValueItem> items, PropertyEditor propEditor,
                                  Property property, boolean attachListeners)
  {
    // Items are copied into a Vector because DefaultComboBoxModel takes a Vector; an empty input
    // collection leaves it empty and the method returns null.
    Vector<AttributeValueItem> valueItems = new Vector<AttributeValueItem>();
    
    if (items.size() > 0)
    {
      String defaultValue = null;
      if (property != null && property.getInitialValue() != null)
      {
        defaultValue = property.getInitialValue().toString().trim();
      }
      // The default item is always first in the list. It stores an empty value, so choosing it
      // clears the property, and its text shows the CSS initial value when the property has one.
      _defaultItem = DefaultItem.getDefaultNoValueItem(defaultValue);
      valueItems.add(_defaultItem);
      
      valueItems.addAll(items);
      
      valueItems.trimToSize();
    }

    if (valueItems.isEmpty())
    {
      return null;
    }

    DefaultComboBoxModel model = new AVIComboModel(valueItems);
    // The editor's text, not its value object, is passed so that AVIComboModel can match it
    // against item display text. A null value selects the default item.
    Object initialSelection = propEditor.getValue() != null ? propEditor.getAsText() : null;
    model.setSelectedItem(initialSelection);

    // These fields must be set before _setUpBox and before any listener fires, because the model,
    // the renderer and _applyValue all read them. One instance backs one combo box, and each call
    // replaces the previous box.
    _property = property;
    _propEditor = propEditor;
    _setUpBox(model, attachListeners);
    
    return _box;
  }

  // AncestorListener

  /**
   * Invoked when the combo box is added to the hierarchy.
   */
  public void ancestorAdded(AncestorEvent event)
  {
    // Listeners go on only while the box is showing, and ancestorRemoved detaches the same set, so
    // a discarded box holds no reference back to this object.
    _box.addPopupMenuListener(this);
    ComboBoxEditor comboBoxEditor = _box.getEditor();
    if (comboBoxEditor != null)
    {
      comboBoxEditor.addActionListener(this);
      Component editorComponent = comboBoxEditor.getEditorComponent();
      if (editorComponent instanceof JTextComponent)
      {
        // Only a text editor component can carry typed text that needs committing when focus
        // leaves it.
        editorComponent.addFocusListener(this);
      }
    }
  }

  /**
   * Invoked when the combo box is removed from the hierarchy.
   */
  public void ancestorRemoved(AncestorEvent event)
  {
    _box.removePopupMenuListener(this);
    ComboBoxEditor comboBoxEditor = _box.getEditor();
    if (comboBoxEditor != null)
    {
      comboBoxEditor.removeActionListener(this);
      Component editorComponent = comboBoxEditor.getEditorComponent();
      if (editorComponent instanceof JTextComponent)
      {
        editorComponent.removeFocusListener(this);
      }
    }
  }

  // ActionListener

  /**
   * Invoked by the combo box editor when typed text is committed.
   */
  public void actionPerformed(ActionEvent e)
  {
    _applyValue(true);
  }

  // FocusListener

  /**
   * Invoked when we lose focus, so that we can commit any value that 
   * the user just typed.
   */
  public void focusLost(FocusEvent e)
  {
    // Enter fires actionPerformed and then focus is usually lost. The _valueApplied guard makes
    // the second call a no-op, and resetting the flag here re-arms it for the next edit.
    _applyValue(true);
    _valueApplied = false;
  }

  // PopupListener

  /**
   * Invoked when the drop-down list is dismissed either by the user
   * selecting an item or by the user escaping the list.
   */
  public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
  {
    // The selected item is read here, not the editor text, because the popup closes after a pick
    // from the list.
    _applyValue(false);
    _valueApplied = false;
  }

  /**
   * Invoked when the drop-down list is shown.
   */
  public void popupMenuWillBecomeVisible(PopupMenuEvent e)
  {
  }

  /**
   * Invoked when the drop-down list should be dismissed due to the
   * user selecting 'canceling'.
   */
  public void popupMenuCanceled(PopupMenuEvent e)
  {
  }


  public void ancestorMoved(AncestorEvent event)
  {
  }


  private final class AVIComboModel extends DefaultComboBoxModel
  {
    public AVIComboModel(Vector<AttributeValueItem> items)
    {
      super(items);
    }

    @Override
    public void setSelectedItem(Object anObject)
    {
      // the value might be a string, in which case, we need to translate it
      // since we can only store AttributeValueItems.
      if (anObject instanceof String)
      {
        String text = anObject.toString();
        int size = getSize();
        for (int i = 0; i < size; ++i)
        {
          AttributeValueItem item = (AttributeValueItem)getElementAt(i);
          // check if the display value matches
          if (_equalsSelectedValue(item, text))
          {
            anObject = item;
            break;
          }
        }
      }
      else if (anObject == null)
      {
        // A null selection maps to the default item, so the box never shows a blank selection.
        anObject = _defaultItem;
      }
      else if (!(anObject instanceof AttributeValueItem))
      {
        throw new IllegalArgumentException("tried to set selection of " +
                                           "invalid type: " + anObject);
      }
      
      if (anObject instanceof String)
      {
        // if the user just typed something that isn't a valid value, we want
        // to put a reminder border around the editor.
        try
        {
          String sValue = (String)anObject;
          if (sValue != null && !sValue.equals("") &&
              _property != null)
          {
            // Parsing only validates the text; its result is discarded. A parse exception marks
            // the box with an error border and shows the message as a tooltip. Empty text is
            // always accepted.
            _property.parseValue(sValue, CSSOptions.getOptions().getEditingMetadata());
          }
          _clearError();
        }
        catch (Exception e)
        {
          if (_box != null)
          {
            Borders.attachErrorBorder(_box);
            _box.setToolTipText(e.getLocalizedMessage());
          }
        }
      }
      else
      {
        // they selected an item. remove any error border and its message.
        _clearError();
      }
      
      super.setSelectedItem(anObject);
    }

    /** Takes the error border and its message off the box. */
    private void _clearError()
    {
      if (_box != null)
      {
        Borders.restoreBorder(_box);
        _box.setToolTipText(null);
      }
    }

    boolean _equalsSelectedValue(AttributeValueItem item, String value)
    {
      // DefaultAttributeValueItem supplies its own matching rule; other items match on exact
      // display text.
      if (item instanceof DefaultAttributeValueItem)
      {
        return ((DefaultAttributeValueItem)item).equalsSelectedValue(value);
      }

      return ModelUtil.areEqual(item.getDisplayText(), value);
    }
  }

  /**
   * Delegates to provided list cell renderers if possible.
   */
  private final class DelegatingListCellRenderer implements ListCellRenderer
  {
    @SuppressWarnings("unchecked")
    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus)
    {
      // A custom renderer is used only when the property editor provides items and opts in; every
      // other case falls back to the shared default renderer.
      ListCellRenderer renderer = null;

      if (value instanceof AttributeValueItem)
      {
        AttributeValueItem item = (AttributeValueItem)value;
        renderer = _getCustomListCellRenderer(item);
      }

      if (renderer == null)
        renderer = _DEFAULT_RENDERER;

      return renderer.getListCellRendererComponent(list, value, index,
                                                   isSelected, cellHasFocus);
    }

    /**
     * Returns a custom list renderer for the specified item, if appropriate.
     */
    private ListCellRenderer _getCustomListCellRenderer(AttributeValueItem item)
    {
      if (_propEditor instanceof AttributeValueItemProvider)
      {
        AttributeValueItemProvider avip =
          (AttributeValueItemProvider)_propEditor;
        if (avip.hasCustomRenderer())
        {
          return avip.getCustomListCellRenderer(item);
        }
      }

      return null;
    }
  }

  private void _setUpBox(DefaultComboBoxModel model, boolean attachListeners)
  {
    _box = new JComboBox(model);
    // The prototype fixes the preferred width at 14 characters instead of measuring every item.
    _box.setPrototypeDisplayValue("LengthIs14char");  // ensures sized ok
    _box.setEditable(true);
    _box.setRenderer(new DelegatingListCellRenderer());

    if (attachListeners)
    {
      _box.addAncestorListener(this);
    }
  }

  /**
   * Applies any new value to the property editor.
   */
  private void _applyValue(boolean valueFromEditor)
  {
    // _applyValue runs at most once per gesture. The flag is cleared only by focusLost and by the
    // popup closing, so repeated action events in between do nothing.
    if (_valueApplied)
    {
      return;
    }

    Object oldValue = _propEditor.getValue();

    Object item = null;
    if (valueFromEditor)
    {
      // On a non-editable box, editor text is ignored and item stays null, so the old value is
      // restored.
      if (_box.isEditable())
      {
        item = _box.getEditor().getItem();
      }
    }
    else
    {
      item = _box.getSelectedItem();
    }

    boolean ok = false;
    try
    {
      String newVal; 
      // Any non-item value is cast to String. Another type throws ClassCastException, which the
      // finally block handles by restoring the old value.
      if (item instanceof AttributeValueItem)
        newVal = _getValueItem((AttributeValueItem)item);
      else
        newVal = (String)item;

      // A null newVal means selectValue failed or nothing was read. The old value is put back,
      // using setAsText when it is a String.
      if (newVal == null)
      {
        // unable to get the new value. abort the change and revert to old.
        if (oldValue instanceof String)
          _propEditor.setAsText((String)oldValue);
        else
          _propEditor.setValue(oldValue);
      }
      else if (oldValue == null)
      {
        // if there was no old value, assume the new value was what was
        // selected.
        _propEditor.setValue(newVal);
      }
      else if (oldValue == null || newVal == null || 
          (oldValue instanceof String && !newVal.equals(oldValue)))
      {
        // compare old and new values, leave old value if they're the same.
        _propEditor.setValue(newVal);
      }

      ok = true;
    }
    finally
    {
      // if something went wrong, restore the old value
      if (!ok)
        _propEditor.setValue(oldValue);

      _valueApplied = true;
    }
  }

  private String _getValueItem(AttributeValueItem attrValueItem)
  {
    try
    {
      return attrValueItem.selectValue();
    }
    catch (Exception e)
    {
      // the caller reverts to the original value
      return null;
    }
  }

  private static class DefaultItem implements AttributeValueItem
  {
    private DefaultItem(String text, String value)
    {
      this._text = text;
      this._value = value;
    }
    
    static DefaultItem getDefaultNoValueItem(String defaultVal)
    {
      // For example, an initial value "auto" gives the text "<default> (auto)". With no initial
      // value the text is just "<default>".
      String text = ModelUtil.hasLength(defaultVal) ? "<default> (" + defaultVal + ")" : "<default>";
      return new DefaultItem(text, "");
    }
    
    // AttributeValueItem API
    public String getDisplayText()
    {
      return _text;
    }

    public Icon getIcon()
    {
      return null;
    }

    public String selectValue() throws PropertyVetoException
    {
      return _value;
    }

    // Object API
    public boolean equals(Object o)
    {
      // Equality depends only on display text, matching how setSelectedItem looks up items by
      // text. hashCode is not overridden to match.
      if (o == this)
        return true;

      if (o instanceof DefaultItem)
      {
        DefaultItem item = (DefaultItem)o;
        if (getDisplayText() != null && getDisplayText().equals(item.getDisplayText()))
          return true;
      }

      return false;
    }

    public String toString()
    {
      // toString returns the empty value, so the editor field shows blank, not "<default>", when
      // this item is selected.
      return _value;
    }

    private String _text;
    private String _value;
  }


  private boolean _valueApplied;
  private JComboBox _box;
  private Property _property;
  private PropertyEditor _propEditor;
  private AttributeValueItem _defaultItem;

  /**
   * Renderer used when the property editor supplies no custom one.
   */
  private static final AttributeValueItemRenderer _DEFAULT_RENDERER =
    new AttributeValueItemRenderer();
}
