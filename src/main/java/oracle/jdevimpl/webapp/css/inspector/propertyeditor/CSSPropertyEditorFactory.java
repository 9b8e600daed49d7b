package oracle.jdevimpl.webapp.css.inspector.propertyeditor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyEditor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Locale;

import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.AttributeValueItemProvider;
import oracle.jdeveloper.webapp.inspector.NumericValueEditor;
import oracle.jdeveloper.webapp.inspector.StyleComboBoxSupport;
import oracle.jdevimpl.webapp.css.editor.ModelFactory;
import oracle.jdevimpl.webapp.inspector.propertyeditor.adorner.AbstractPropertyEditorAdornerAdapter;
import oracle.jdevimpl.webapp.inspector.propertyeditor.adorner.EnumAdornersCellEditor;
import oracle.jdevimpl.webapp.model.css.FourValueShorthandProperty;
import oracle.jdevimpl.webapp.model.css.Property;
import oracle.jdevimpl.webapp.model.css.ShorthandProperty;
import oracle.jdevimpl.webapp.model.css.SimpleProperty;

/**
 * Builds the inspector's in-place and inline editors for one CSS property; the property also picks
 * the order used to sort adorner items.
 */
public class CSSPropertyEditorFactory
  extends AbstractPropertyEditorAdornerAdapter
{

  private Property property ;

  /**
   * Creates a new CSSPropertyEditorFactory object.
   */
  public CSSPropertyEditorFactory( PropertyEditor pe, Property property )
  {
    // Without an attribute type, the value is edited as a String.
    this( pe , property, String.class );
  }

  public CSSPropertyEditorFactory( PropertyEditor pe, Property property, Class attributeType )
  {
    super( pe, attributeType );
    this.property = property;
  }

  /**
   * Find the adorning items for the property.  In subclasses, override
   * this method to provide adorner items for a particular value type.
   */
  protected ArrayList findAdorningItems()
  {
    ArrayList adorners = new ArrayList();
    return adorners;
  }

  public TableCellEditor getInPlaceEditor( Locale editingLocale )
  {
    // The list cell editor is used only when the editor is enumerated and can also hand over its
    // items; otherwise the base editor is used.
    if (getPropertyEditor() instanceof CSSPropertyEditor  &&
      ((CSSPropertyEditor)getPropertyEditor()).isEnumerated()  &&
      getPropertyEditor() instanceof AttributeValueItemProvider)
    {
      AttributeValueItemProvider provider =
        (AttributeValueItemProvider)getPropertyEditor();
      int size = provider.getAttributeValueItems().size();
      AttributeValueItem items[] =
        (AttributeValueItem[])provider.getAttributeValueItems().toArray(
          new AttributeValueItem[size]);
      return new EnumAdornersCellEditor( items );
    }
    else
    {
      return super.getInPlaceEditor(editingLocale);
    }
  }

  public boolean hasInPlaceEditor()
  {
    return super.hasInPlaceEditor();

  }

  public TableCellRenderer getValueRenderer()
  {
    return super.getValueRenderer();
  }

  public boolean hasValueRenderer()
  {
    return super.hasValueRenderer();
  }

  protected Comparator getAdornerComparator()
  {
    // Items are sorted by the comparator the model factory gives for this property.
    return ModelFactory.getComparator(property);
  }


  /**
   * If the item is a CSSPickerAdornerItem, its value editor is updated
   * with the current editor value first.
   */
  protected Object getValueItem(AttributeValueItem attrValueItem)
  {
    // A picker's editor is loaded with the current value before its item is read, so the pick
    // starts from what is shown; any failure yields null instead of a value.
    if (attrValueItem instanceof CSSPickerAdornerItem) {
      try {
        CSSPickerAdornerItem cssItem = (CSSPickerAdornerItem) attrValueItem;
        // First update the value in the editor
        cssItem.getValueEditor().setValue(getEditorValue());
        return super.getValueItem(cssItem);
      } catch (Exception e) {
        return null;
      }
    }
    return super.getValueItem(attrValueItem);
  }



  public Component getInlineEditor() {
    return getInlineEditor( false);
  }

  /**
   * A unit-bearing property gets a numeric editor with a unit choice; any other property gets a
   * style combo box; if neither builds a component, a plain text field is used.
   */
  public Component getInlineEditor( boolean isStyleCustomComponent)
  {
    StyleComboBoxSupport scs = new StyleComboBoxSupport();
    Component component = null;
    // get the collection
    AttributeValueItemProvider provider =
      (AttributeValueItemProvider) getPropertyEditor();
    Collection<AttributeValueItem> items =
      provider.getAttributeValueItems();

    if (needValueTypesComboBox())
    {
        // create a value related component.
        NumericValueEditor nve = new NumericValueEditor();
        component = nve.getComponent( items, getTypes(), getPropertyEditor(), getSimpleProperty());
    } else
    {
        boolean flag = false;

        // now ask if it is a custom editor.
        if ( isStyleCustomComponent){
            flag = true;
        }
        component = scs.createComboBox( items, getPropertyEditor(), getSimpleProperty(),flag);
    }
     
    // fall back to a plain text field if no component was created.
    if (component != null)
      return component;
    
    return getTextEditor();
  }

  /**
   * The text field pushes its text to the property editor on Enter or on a lasting loss of focus;
   * Escape puts back the editor's current text.
   */
  private JTextField getTextEditor()
  {
    // create the text editor.
    String value = getPropertyEditor().getAsText();
    final JTextField textField= new JTextField( value );
    // ensure that the text field is interested on any Action.
    textField.addActionListener( new ActionListener()
      {
        public void actionPerformed( ActionEvent e )
        {
          String newText = textField.getText();
          String oldText = getPropertyEditor().getAsText();
          try {
            getPropertyEditor().setAsText(newText);
          } catch (IllegalArgumentException  ex) {
            //Disable firing propertyChange
            textField.setText(oldText);
          }
        }
      }
    );
    textField.addKeyListener( new KeyAdapter()
      {
        public void keyPressed(final KeyEvent e) {
          int keyCode = e.getKeyCode();
          // Escape throws away typing by writing the editor's own text back into both the editor
          // and the field.
          if (keyCode == KeyEvent.VK_ESCAPE) {
            String oldText = getPropertyEditor().getAsText();
            getPropertyEditor().setAsText(oldText);
            textField.setText(oldText);
          }
        }
      }
    );

    // ensure when focus lost, in the case that the value has changed, to fire the change.
    textField.addFocusListener( new FocusAdapter()
      {

        public void focusLost( FocusEvent e )
        {
          // Temporary focus loss, as when a popup opens, does not commit, so the text is not
          // written while the user is still editing.
          if (!e.isTemporary())
          {
            String newText = textField.getText();
            String oldText = getPropertyEditor().getAsText();
            // Null and empty count as the same, so leaving an empty field does not write an empty
            // value over another empty one.
            if ((newText == null || newText.length() == 0)
                && (oldText == null || oldText.length() == 0))
            {
              return;
            }
            else if (newText.equals(oldText))
            {
              return;
            }
            try {
              getPropertyEditor().setAsText(newText);
            } catch (IllegalArgumentException  ex) {
              //Disable firing propertyChange
              textField.setText(oldText);
            }
          }
        }
      }
    );

    return textField;
  }

  /**
   * Does this property editor also need units combo box?
   */
  private boolean needValueTypesComboBox()
  {
    short[] types = getTypes();
    if (types == null)
      return false;
    // run a quick test. In case of any of these types it will return true
    boolean isUnit = false;
    for (int i=0 ; i<types.length ; i++)
    {
      switch ( types[i] )
      {
        // primitive types 2 through 17 carry a unit
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
          isUnit = true;
          break;
        default:
          break;
      }
    }
    return isUnit;
  }

  /**
   * Returns null when the property reduces to no simple property.
   */
  private short[] getTypes( )
  {
    // query the property which I present to get the types.
    if (getSimpleProperty() != null)
      return getSimpleProperty().getValidPrimitives();
    // else return null at any other case.
    return null;
  }

  /**
   * Get the simple property from the Property. null is possible to return
   */
  private SimpleProperty getSimpleProperty()
  {
    SimpleProperty simpleProperty = null;
    if (!property.isShorthand())
    {
      simpleProperty = (SimpleProperty) property;
    }
    else if (property instanceof FourValueShorthandProperty)
    {
      Property[] props = ShorthandProperty.getLonghandsFor(property);
      if (props != null  &&  !props[0].isShorthand())
      {
        simpleProperty = (SimpleProperty) props[0];
      }
    }
    return simpleProperty;
  }

}
