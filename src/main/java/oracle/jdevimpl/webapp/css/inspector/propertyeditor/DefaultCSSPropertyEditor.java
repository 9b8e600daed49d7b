/*
 * Edits the value of one CSS property for an inspector. setProperty picks a plain property, asks
 * ModelFactory for a combo box model, and initFromModel splits the model's elements into listed
 * items and a single picker item. The picker, when present, backs both custom editor methods
 * through CustomEditorWrapper, whose dialog-closing hook writes the picker's text back as the
 * value. Text becomes a value through the property's parser, and paintValue draws a color swatch
 * when that parsed value is a color.
 */
package oracle.jdevimpl.webapp.css.inspector.propertyeditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyEditorSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.ComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.graphics.GraphicUtils;
import oracle.bali.inspector.ExtendedPropertyEditor;
import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.AttributeValueItemProvider;
import oracle.ide.controls.ColorIcon;
import oracle.ide.help.HelpSystem;
import oracle.jdevimpl.webapp.css.editor.ModelFactory;
import oracle.jdevimpl.webapp.css.editor.ValueEditor;
import oracle.jdevimpl.webapp.model.css.CSSOptions;
import oracle.jdevimpl.webapp.model.css.FourValueShorthandProperty;
import oracle.jdevimpl.webapp.model.css.Property;
import oracle.jdevimpl.webapp.model.css.ShorthandProperty;
import oracle.jdevimpl.webapp.model.css.SimpleProperty;
import oracle.jdevimpl.webapp.model.css.dom.OCSSPrimitiveValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;

/** This is the default Property Editor for the CSS model. It uses the
 * factory methods to provide the model, and adorners for the combobox.
 */
public class DefaultCSSPropertyEditor
  extends PropertyEditorSupport
  implements CSSPropertyEditor, ExtendedPropertyEditor, AttributeValueItemProvider
{
  /**
   * Listed values returned by getAttributeValueItems. initFromModel rebuilds them, and they are
   * empty when the model is missing or has no elements.
   */
  private AttributeValueItem[] items;
  private ComboBoxModel model;
  /**
   * The picker item when the model holds exactly one. It is removed from items, and its presence
   * enables the custom editors.
   */
  private CSSPickerAdornerItem valuePicker;
  private Property property;
  /**
   * Plain property used to parse text for the custom editor. It is set for a non-shorthand
   * property, or from the first longhand of a four-value shorthand; other shorthands leave it
   * unassigned.
   */
  private SimpleProperty simpleProperty;
  /**
   * True only when the model gave at least one listed item and no picker items at all.
   */
  private boolean enumerated;

  /**
   * Creates a new DefaultCSSPropertyEditor object.
   */
  public DefaultCSSPropertyEditor(Property property )
  {
    // A null property leaves items unset, so setProperty must run before getAttributeValueItems is
    // used.
    if (property != null) {
      setProperty(property);
    }
  }

  // ----------------------------------------------------------
  // CSSPropertyEditor implementation

  public void setProperty(Property property)
  {
    this.property = property;
    // property must not be null here, because isShorthand is called on it directly.
    if (!property.isShorthand())
    {
      simpleProperty = (SimpleProperty) property;
    }
    else if (property instanceof FourValueShorthandProperty)
    {
      Property[] props = ShorthandProperty.getLonghandsFor(property);
      // Only the first longhand is used, and only when it is itself plain.
      if (props != null  &&  !props[0].isShorthand())
      {
        simpleProperty = (SimpleProperty) props[0];
      }
    }
    // The fields above are set first; initFromModel then rebuilds items, enumerated and
    // valuePicker from this model.
    model = ModelFactory.getModel(property);
    initFromModel();
  }

  public boolean isEnumerated()
  {
    return enumerated;
  }

  // ----------------------------------------------------------
  // ExtendedPropertyEditor implementation

  public String[] getTags()
  {
    return null;
  }

  /**
   * A fixed-size list view over the array built by initFromModel.
   */
  public List getAttributeValueItems()
  {
    return Arrays.asList(items);
  }

  public boolean hasCustomRenderer()
  {
    return false;
  }

  public ListCellRenderer getCustomListCellRenderer(
    AttributeValueItem adornerItem)
  {
    return null;
  }

  public boolean supportsCustomEditor()
  {
    // True only when initFromModel found exactly one picker item.
    return valuePicker != null;
  }

  public Component getCustomEditor()
  {
    if (valuePicker == null)
      return null;

    String v = getAsText();
    ValueEditor editor = valuePicker.getValueEditor();

    // The current text is parsed with the plain property so the picker opens on the current value.
    // With no plain property, or text that fails to parse, the editor keeps the value it had.
    if (v != null && simpleProperty != null) {
      try {
        editor.setValue(
          simpleProperty.parseValue(
            v, CSSOptions.getOptions().getEditingMetadata()));
      } catch (Exception exc) {
        // a value that cannot be parsed leaves the editor as it is
      }
    }

    JComponent editorWrapper = new CustomEditorWrapper(editor);
    // The wrapper is registered under the picker editor's help id.
    HelpSystem.getHelpSystem().registerTopic(
                editorWrapper,editor.getHelpID() );
    return editorWrapper;
  }

  public boolean supportsSmallCustomEditor()
  {
    return false;
  }

  public Component getSmallCustomEditor()
  {
    // Builds a new wrapper on each call, even though supportsSmallCustomEditor reports false.
    return valuePicker == null ? null : new CustomEditorWrapper(valuePicker.getValueEditor());
  }

  public boolean isPaintable()
  {
    return super.isPaintable();

  }

  /**
   * When the text parses to a color, this draws a square swatch inset 2 pixels with side equal to
   * the box height minus 4, then the text 10 pixels past the swatch. For a 20 pixel row the swatch
   * is 16 pixels and the text starts at x plus 26. Other values use the base painting.
   */
  public void paintValue(Graphics gfx, Rectangle box)
  {
    Color color = getColor();
    if (color != null)
    {
      int xOffset = 0;
      Color oldColor = gfx.getColor();
      int size = box.height - 4;
      ColorIcon colorIcon = ModelFactory.getColorIcon(color);
      colorIcon.setSize(size,size);
      colorIcon.setColor(color);
      colorIcon.paintIcon(null,
                          gfx,
                          box.x + 2,
                          box.y + 2);
      // The caller's color is restored after the icon and before the text is drawn.
      gfx.setColor(oldColor);
      xOffset = size + 10;

      String text = getAsText();
      if (text != null)
      {
        FontMetrics fm = gfx.getFontMetrics(gfx.getFont());
        int height = fm.getAscent() - fm.getDescent();
        // The baseline is the box bottom less half the space left over. With a box height of 20
        // and ascent minus descent of 10, y is box.y plus 15.
        int y = box.y + box.height - (box.height - height)/2;
        GraphicUtils.drawString(gfx,text,box.x + xOffset,y);

      }
    } else
      super.paintValue(gfx,box);
  }

  /**
   * This locale-aware painting variant draws nothing.
   */
  public void paintValue(Object value,Graphics g,Locale loc,int x,int y,int wid,int ht)
  {
  }

  public Object getValue()
  {
    return super.getValue();
  }

  public void setValue(Object value)
  {
    // Null is stored as an empty string, so getValue is not null once setValue has run.
    if (value == null)
      value = "";
    super.setValue(value);
  }

  public String getAsText()
  {
    // Uses the value's toString, or an empty string when no value is set.
    return getValue() == null ? "" : getValue().toString();
  }

  /**
   * Before any value is set, the text is stored directly. Afterwards
   * PropertyEditorSupport.setAsText stores it only when the current value is a String, and throws
   * IllegalArgumentException otherwise.
   */
  public void setAsText(String text)
    throws IllegalArgumentException
  {
    // If no value is set, just set it without error checking.
    if (getValue() == null)
    {
      setValue(text);
      return;
    }
    super.setAsText(text);
  }

  public Object textToValue(String text, Locale loc)
  {
    // Returns null for a missing property or text, and also when parsing throws. Callers cannot
    // tell a parse failure from missing input.
    if (property == null ||  text == null)
      return null;
    Object  val = null;
    try {
      val = property.parseValue(text, CSSOptions.getOptions().getEditingMetadata());
    } catch (Exception exc) {
      // Just set the value as null
    }
    return val;
  }

  public String valueToText(Object value, Locale loc) {

    // Ignores the given value and returns the text of the current one.
    return getAsText();
  }

  // ----------------------------------------------------------
  // Private

  private void initFromModel()
  {
    // Resetting first means a missing or empty model leaves no items, no picker and a
    // non-enumerated editor.
    items = new AttributeValueItem[0];
    enumerated = false;
    valuePicker = null;
    if (model == null)
      return;

    final int size = model.getSize();
    if (size > 0)
    {
      ArrayList pickers = new ArrayList();
      ArrayList adorners = new ArrayList(size);
      for (int i = 0; i < size; i++)
      {
        Object elem = model.getElementAt(i);
        // Elements that are not attribute value items are skipped.
        if (elem instanceof AttributeValueItem)
        {
          AttributeValueItem item = (AttributeValueItem) elem;
          if (item instanceof CSSPickerAdornerItem)
          {
            pickers.add(item);
          }
          adorners.add(item);
        }
      }
      // With elements [A, P, B], where only P is a picker, valuePicker becomes P, items become [A,
      // B] and enumerated is false. With two pickers, neither is chosen, both stay in items, and
      // enumerated is still false.
      if (pickers.size() == 1) {
        valuePicker = (CSSPickerAdornerItem) pickers.get(0);
        adorners.remove(valuePicker);
      }
      enumerated =
        adorners.size() > 0 && pickers.size() == 0;
      items = new AttributeValueItem[adorners.size()];
      adorners.toArray(items);
    }
  }

  /**
   * Returns a color only when the current text parses to a primitive color value. Any exception,
   * including a failed cast, yields null.
   */
  private Color getColor()
  {
    try {
      String v = getAsText();
      if (v == null || "".equals(v))
        return null;

      OCSSValue value = (OCSSValue)textToValue(v, Locale.getDefault());
      // 1: primitive value
      if (value == null || value.getCssValueType() != 1)
        return null;
      OCSSPrimitiveValue primitiveValue = (OCSSPrimitiveValue)value;
      // 25: color value
      if (primitiveValue.getPrimitiveType() != 25)
        return null;
      return ((OCSSPrimitiveValue)value).getColorValue();
    } catch (Exception e) {
      return null;
    }
  }

  // ----------------------------------------------------------
  // INNER CLASSES

  private final class CustomEditorWrapper
    extends JPanel
    implements VetoableChangeListener
  {
    /**
     * The picker editor whose presentation text becomes the property value when its dialog closes.
     */
    private final ValueEditor m_CustomValueEditor;

    public CustomEditorWrapper(ValueEditor customValueEditor)
    {
      setLayout(new BorderLayout());
      add(customValueEditor.getComponent(), BorderLayout.CENTER);
      m_CustomValueEditor = customValueEditor;
    }

    public void vetoableChange(PropertyChangeEvent evt)
      throws PropertyVetoException
    {
      // Only the dialog-closing event copies the text back; other vetoable changes have no effect.
      if (JEWTDialog.isDialogClosingEvent(evt)) {
        DefaultCSSPropertyEditor.this.setValue(m_CustomValueEditor.getPresentationText());
      }
    }

    // Every other call skips the UI update and makes the next
    // getComponents() call report no children.
    public void updateUI()
    {
        // The counter is static, so all wrappers share the alternation. For counts 0, 1 and 2, the
        // first and third calls update the UI and the second sets the flag.
        int r = m_NumTimes % 2;
        if (r == 0){
            super.updateUI();
        }
        else
        {
            m_HackOn=true;
        }
        m_NumTimes++;
    }

    public Component[] getComponents()
    {
        // The first call after the flag is set clears it, so only that call reports no children.
        if (!m_HackOn)
            return super.getComponents();

        m_HackOn=false;
        return new Component[0];
    }

  }

  /**
   * Both fields are static, shared by every wrapper of every editor instance.
   */
  private static boolean m_HackOn=false;
  private static int m_NumTimes=0;

}
