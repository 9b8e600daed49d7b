package oracle.jdeveloper.webapp.inspector;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyEditor;
import java.util.Collection;
import java.util.Collections;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.JTextComponent;

import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.DefaultAttributeValueItem;
import oracle.jdevimpl.webapp.css.inspector.propertyeditor.DefaultCSSAdornerItem;
import oracle.jdevimpl.webapp.model.css.CSSOptions;
import oracle.jdevimpl.webapp.model.css.Property;
import oracle.jdevimpl.webapp.model.css.dom.OCSSPrimitiveValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;

import org.w3c.css.sac.CSSException;

/**
 * A NumericValueEditor is an editor for numeric CSS values
 */
public class NumericValueEditor extends FocusAdapter implements ActionListener,
        AncestorListener, PopupMenuListener {

    /**
     * Constructor
     * 
     */
    public NumericValueEditor() {
    }

    /**
     * Returns an Edit Box with a drop down combo with all the unit types.
     * 
     * @param valueChoices
     *            possible choices
     * @param valueTypes
     *            possible unit types for the combo
     * @param valueListener
     *            a listener which is notified when the value in the edit box is
     *            changed.
     * @param property
     *            the CSS property being edited
     */
    public Component getComponent(Collection<AttributeValueItem> valueChoices,
            short[] valueTypes, PropertyEditor valueListener, Property property) {

        // Both fields must be set before the combo boxes are built, because createComboBox and
        // setPropertyValue read them.
        this._propEditor = valueListener;
        this._property = property;
        
        // create the style combo box
        _styleComboBox = _scs.createComboBox(valueChoices, _propEditor,
                _property, false);

        // create the value types combo box
        _createValueTypesComboBox(valueTypes);

        // initialize the values
        Object value = null;
        // getAsText is only consulted once a value exists; a null value leaves the boxes at their
        // defaults, since setPropertyValue ignores null.
        if (_propEditor.getValue() != null) {
            value = _propEditor.getAsText();
        }

        // process the current setting for this property
        setPropertyValue(value);

        // set the minimum width for the combo boxes
        _setMinimumSizeForComboboxes(OCSSPrimitiveValue
                .getUnitName(_getDefaultUnitType(valueTypes)));

        // add listeners
        _styleComboBox.addAncestorListener(this);
        // Listener wiring is deferred to ancestorAdded so that it is undone symmetrically in
        // ancestorRemoved.
        _valueTypesComboBox.addAncestorListener(this);

        return EditBox.createEditBox(_styleComboBox, _valueTypesComboBox);
    }

    /**
     * Receives AncestorEvents when added to the hierarchy
     * 
     * <p>
     * Registers interest in the events from the combo boxes.
     * </p>
     * 
     * @param event
     *            event
     */
    public void ancestorAdded(AncestorEvent event) {
        // Every registration here must have a matching removal in ancestorRemoved; otherwise
        // repeated add/remove cycles would register this editor several times and apply a value
        // more than once per event.
        _styleComboBox.addPopupMenuListener(this);
        _valueTypesComboBox.addPopupMenuListener(this);
        ComboBoxEditor editor = _styleComboBox.getEditor();
        if (editor != null) {
            editor.addActionListener(this);
            Component editorComponent = editor.getEditorComponent();
            // Only a text editor component gets the focus listener, because focusLost is what
            // commits typed text.
            if (editorComponent instanceof JTextComponent) {
                editorComponent.addFocusListener(this);
            }
        }
        editor = _valueTypesComboBox.getEditor();
        if (editor != null) {
            editor.addActionListener(this);
        }

    }

    /**
     * Receives AncestorEvents when removed from the hierarchy
     * 
     * <p>
     * Unregisters interest in the events from the combo boxes.
     * </p>
     * 
     * @param event
     *            event
     */
    public void ancestorRemoved(AncestorEvent event) {
        // Mirrors ancestorAdded exactly, in the same order, so that no listener is left attached
        // to the combo boxes.
        _styleComboBox.removePopupMenuListener(this);
        _valueTypesComboBox.removePopupMenuListener(this);
        ComboBoxEditor editor = _styleComboBox.getEditor();
        if (editor != null) {
            editor.removeActionListener(this);
            Component editorComponent = editor.getEditorComponent();
            if (editorComponent instanceof JTextComponent) {
                editorComponent.removeFocusListener(this);
            }
        }
        editor = _valueTypesComboBox.getEditor();
        if (editor != null) {
            editor.removeActionListener(this);
        }
    }

    /**
     * Receives notification when the popup menu is about to become invisible.
     * 
     * @param e
     *            PopupMenuEvent
     */
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        // A selection from a popup takes the combo's selected item, not the typed editor text; the
        // flag is then cleared so the next event can apply again.
        _applyValue(false);
        _valueApplied = false;
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
    }

    public void ancestorMoved(AncestorEvent event) {
    }

    /**
     * Invoked when a component loses the keyboard focus.
     * 
     * @param e
     *            FocusEvent
     */
    public void focusLost(FocusEvent e) {
        // While the unit popup is open, losing focus to it must not commit; the popup's close
        // commits instead.
        if (!_valueTypesComboBox.isPopupVisible()) {
            _applyValue(true);
        }
        _valueApplied = false;
    }

    /**
     * Invoked when an action occurs.
     * 
     * @param e
     *            ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source instanceof JComboBox) {
            JComboBox thisCombo = (JComboBox) source;
            String action = thisCombo.getActionCommand();
            // Picking a unit while the value box holds an adorner item or empty text would only
            // produce an unusable value such as a bare unit, so nothing is applied.
            if (action != null && action.equals(_SELECT_UNIT_ACTION)) {
                // skip applying if combo doesn't have a real value
                Object valueItem = _styleComboBox.getSelectedItem();
                if (valueItem instanceof DefaultCSSAdornerItem) {
                    return;
                }
                if (valueItem instanceof String) {
                    String value = (String) valueItem;
                    if (value != null && value.equals("")) {
                        return;
                    }
                }
            }
        }
        _applyValue(true);
    }

    /**
     * Process the current value for the property.
     * 
     * <p>
     * Fill out the value text box and select the correct value type
     * </p>
     * 
     * @param value
     *            either an OCSSPrimitiveValue or String
     */
    public void setPropertyValue(Object value) {

        // Null and empty values leave the current box contents unchanged.
        if (value == null || value.equals("")) {
            return;
        }

        if (value instanceof OCSSPrimitiveValue) {
            // got CSS for the value
            float val = ((OCSSPrimitiveValue) value).getFloatValue();
            short type = ((OCSSPrimitiveValue) value).getPrimitiveType();

            // set value type
            if (_valueTypesComboBox != null) {
                String unit = OCSSPrimitiveValue.getUnitName(type);
                // plain number without a unit
                if (type == 1) {
                    unit = _NUMBER;
                }
                // enable the value combo box
                _valueTypesComboBox.setEnabled(true);
                // select the right unit
                _valueTypesComboBox.getModel().setSelectedItem(unit);
            }

            // set value in text box
            if (_styleComboBox != null) {
                // The float is shown by String.valueOf, so an integer value such as 10 appears as
                // "10.0".
                DefaultAttributeValueItem item = new DefaultAttributeValueItem(
                        String.valueOf(val));
                _styleComboBox.getModel().setSelectedItem(item);
            }

        } else if (value instanceof String && _property != null) {
            // got a string for the value
            String valueText = (String) value;

            // first try to parse the value
            try {
                // A parsed value re-enters this method as an OCSSPrimitiveValue to select its
                // number and unit; this recursion happens only once because the parsed value is
                // not a String.
                OCSSValue cssValue = _property.parseValue(valueText,
                        CSSOptions.getOptions().getEditingMetadata());
                // got more info about the value
                setPropertyValue(cssValue);
            } catch (CSSException parseExce) {

                // on a parsing error the value type stays enabled, unless
                // the user value is 'inherit' or 'auto', in which case the
                // value type is disabled
                if (_valueTypesComboBox != null
                        && (valueText.equalsIgnoreCase(_INHERIT) || valueText
                                .equalsIgnoreCase(_AUTO))) {
                    // "inherit" and "auto" take no unit, so the unit box is disabled for them.
                    _valueTypesComboBox.setEnabled(false);
                    return;
                } else {
                    // turn on the value combo box
                    _valueTypesComboBox.setEnabled(true);
                }

                return;
            } catch (Throwable e) {
                if (_valueTypesComboBox != null
                        && (valueText.equalsIgnoreCase(_INHERIT) || valueText
                                .equalsIgnoreCase(_AUTO))) {
                    // disable the value combo box
                    _valueTypesComboBox.setEnabled(false);
                } else {
                    // turn on the value combo box
                    _valueTypesComboBox.setEnabled(true);
                }

                // Any other failure is rethrown after the enabled state is set, so the caller's
                // finally block in _applyValue can restore the old value.
                throw e;
            }

            // got value type, make sure value type is enabled except if
            // 'inherit' or 'auto' is selected
            if (_valueTypesComboBox != null
                    && (valueText.equalsIgnoreCase(_INHERIT) || valueText
                            .equalsIgnoreCase(_AUTO))) {
                // disable the value combo box
                _valueTypesComboBox.setEnabled(false);
            } else {
                // turn on the value combo box
                _valueTypesComboBox.setEnabled(true);
            }
        }
    }

    /**
     * Create the value types combo box
     * 
     * <p>
     * Need all CSS unit value types in the combo
     * </p>
     * 
     * @param valueTypes
     *            possible CSS value types
     */
    private void _createValueTypesComboBox(short[] valueTypes) {
        // The list holds only the types allowed by both valueTypes and UNIT_VALUE_TYPES, as "name
        // - display name" labels.
        _valueTypesComboBox.setModel(new DefaultComboBoxModel<>(_getUnitTypeNames(valueTypes)));
        _valueTypesComboBox.getModel().setSelectedItem(OCSSPrimitiveValue.getUnitName(_getDefaultUnitType(valueTypes)));
        // This action command lets actionPerformed recognise events coming from the unit box.
        _valueTypesComboBox.setActionCommand(_SELECT_UNIT_ACTION);
    }

    /**
     * Apply the selected value to the property.
     * 
     * @param valueFromEditor
     *            - true if value can be taken from the value editor's value;
     *            this is false if the value was selected from the combo
     */
    private void _applyValue(boolean valueFromEditor) {

        // prevent applying value more than once
        if (_valueApplied)
            return;

        // get the value units
        if (_valueTypesComboBox != null) {
            // Labels look like "px - display name"; the display part is dropped so that only the
            // unit name stays selected.
            String unit = (String) _valueTypesComboBox.getSelectedItem();
            if (unit.indexOf('-') != -1) {
                // show only unit name
                unit = unit.substring(0, unit.indexOf('-')).trim();
                // select only the unit
                _valueTypesComboBox.getModel().setSelectedItem(unit);
            }
        }

        // get original value, we need to reset this value in case
        // of error
        Object oldVal = _propEditor.getValue();
        Object valueItem = null;

        // True for focus loss and editor actions, where the typed text counts; false for popup
        // selection.
        if (valueFromEditor) {
            // apply the new value from the editor box
            // for tab and escape key, it will not save changes from the
            // editor unless the applyValue() is called
            if (_styleComboBox.isEditable())
                valueItem = _styleComboBox.getEditor().getItem();
        } else {
            // called from the combo box action, so get the editor value
            // from the combo's selected item
            valueItem = _styleComboBox.getSelectedItem();
        }

        // get the new value from the property editor
        boolean ok = false;
        try {
            String newVal;
            if (valueItem instanceof DefaultCSSAdornerItem) {
                newVal = _getValueItem((AttributeValueItem) valueItem);
            } else {
                if (valueItem instanceof AttributeValueItem) {
                    newVal = _getValueItem((AttributeValueItem) valueItem);
                } else {
                    // A non-item object from the editor is cast to String here; a non-String item
                    // would throw, and the finally block would restore the old value.
                    newVal = (String) valueItem;
                }
                // need to add a unit if none given and the value
                // is a number
                if (_needToAddUnit(newVal) && _valueTypesComboBox != null) {
                    String thisUnit = (String) _valueTypesComboBox
                            .getSelectedItem();
                    if (thisUnit.indexOf('-') != -1) {
                        // show only unit name
                        thisUnit = thisUnit
                                .substring(0, thisUnit.indexOf('-')).trim();
                    }
                    // The unit is appended only if the selected name matches a known unit; for
                    // example, "12" with "px - ..." selected becomes "12px".
                    for (int i = 0; i < UNIT_VALUE_TYPES.length; i++) {
                        String unit = OCSSPrimitiveValue
                                .getUnitName(UNIT_VALUE_TYPES[i]);
                        if (thisUnit.equalsIgnoreCase(unit)) {
                            // match
                            newVal = newVal + thisUnit;
                            break;
                        }
                    }
                }
            }

            // check if new value is valid and set the property value
            if (newVal == null) {
                // need to reset the text box value to the old value, because
                // we may already changed the editor's value by selecting the
                // unit type; we must do this to prevent the user
                // from escaping out of the editing and have the editor's
                // value still be set to the item value that wasn't wanted
                // as a valid value
                if (oldVal instanceof String) {
                    // A null new value means the item selection was cancelled or failed, so the
                    // editor is put back to the old value.
                    _propEditor.setAsText((String) oldVal);
                } else {
                    _propEditor.setValue(oldVal);
                }
            } else if (oldVal == null) {
                _propEditor.setValue(newVal);
            } else if (oldVal != null && newVal != null
                    && oldVal instanceof String && !newVal.equals(oldVal)) {
                // Only a changed String value is written back; for a non-String old value the new
                // text is not set here.
                _propEditor.setValue(newVal);
            }

            // process the value
            setPropertyValue(newVal);

            // Set last, so any exception above leaves ok false and triggers the restore.
            ok = true;
            // Blocks a second apply from the focus, action and popup events that one edit can
            // trigger, until a focus or popup handler clears it.
            _valueApplied = true;
        } finally {
            if (!ok) {
                // restore the old value if applying the new one failed
                _propEditor.setValue(oldVal);
            }
        }
    }

    /**
     * Checks if a unit value needs to be added to the passed-in value
     * 
     * @param value
     *            value to test
     * 
     * @return true if unit value needs to be added to the value
     **/
    private boolean _needToAddUnit(String value) {

        if (value == null || value.equals(""))
            return false;

        // Values are trimmed before the checks; for example, " 5" is treated as "5".
        value = value.trim();

        // don't add value for EL
        if (value.startsWith("#{") || value.startsWith("${")) {
            return false;
        }
        // don't add unit for value starting with letter because those
        // values are auto, inherit and other numeric related words
        if (Character.isLetter(value.charAt(0))) {
            // A leading letter marks a keyword such as auto or inherit; these never take a unit.
            return false;
        }

        // see if a value with unit is entered in the value box
        if (_getUnitName(value) != null)
            return false;

        // Reaching here means a number-like value with no known unit suffix, such as "12" or
        // "1.5".
        return true;
    }

    /**
     * Get the edited value item
     * 
     * @param attrValueItem
     *            the value item to get the edited value from
     * 
     * @return value
     */
    private String _getValueItem(AttributeValueItem attrValueItem) {

        try {
            // Selecting a value may be cancelled or fail; every exception is mapped to null, which
            // _applyValue treats as "keep old value".
            return attrValueItem.selectValue();
        } catch (Exception e) {
            // return null if get cancelled or got error
            return null;
        }
    }

    /**
     * Find out if passed-in value contains a CSS unit value
     * 
     * @param value
     *            value to check the CSS unit value from
     * 
     * @return the CSS unit value if contained in passed-in value
     */
    private String _getUnitName(String value) {

        if (value == null) {
            return null;
        }

        // check if value ends with one of the known units
        for (int i = 0; i < UNIT_VALUE_TYPES.length; i++) {
            String unit = OCSSPrimitiveValue.getUnitName(UNIT_VALUE_TYPES[i]);
            // An empty unit name stops the search with no match, so any units later in the list
            // are not checked.
            if (unit.trim().equals("")) {
                return null;
            }
            // Suffix matching follows the order of UNIT_VALUE_TYPES, so the first unit in the
            // array that is a suffix of the value wins.
            if (value.endsWith(unit)) {
                return unit;
            }
        }

        return null;
    }

    /**
     * Get the vector from the unit value types to use in creating the value
     * types combo box
     * 
     * @param valueTypes
     *            valid value types for this property
     * 
     * @return value types vector
     */
    private Vector _getUnitTypeNames(short[] valueTypes) {
        Vector<String> typeNames = new Vector<String>();
        if (valueTypes != null) {
            for (int i = 0; i < UNIT_VALUE_TYPES.length; i++) {
                for (int j = 0; j < valueTypes.length; j++) {
                    if (UNIT_VALUE_TYPES[i] == valueTypes[j]) {
                        // plain number without a unit
                        if (valueTypes[j] == 1) {
                            typeNames.add(_NUMBER);
                        } else {
                            typeNames.add(OCSSPrimitiveValue
                                    .getUnitName(valueTypes[j])
                                    + " - "
                                    + OCSSPrimitiveValue.getUnitDisplayName(valueTypes[j]));
                        }
                    }
                }
            }
            // Sorting ignores case, so the order of the list follows the labels, not
            // UNIT_VALUE_TYPES or valueTypes.
            Collections.sort(typeNames, String.CASE_INSENSITIVE_ORDER);
        }
        return typeNames;
    }

    /**
     * Get the default unit type that should be selected.
     * 
     * <p>
     * Use the percentage type if it is part of the value types, otherwise
     * the length type if present, otherwise the first value type
     * </p>
     * 
     * @param valueTypes
     *            valid value types for this property
     * 
     * @return default unit value type
     */
    private short _getDefaultUnitType(short[] valueTypes) {

        boolean isPercent = false;
        boolean isLength = false;

        // valueTypes must be non-null and non-empty; an empty array makes valueTypes[0] throw.
        for (int i = 0; i < valueTypes.length; i++) {
            if (valueTypes[i] == _DEFAULT_TYPE_PERC) {
                isPercent = true;
            } else if (valueTypes[i] == _DEFAULT_TYPE_LENGTH) {
                isLength = true;
            }
        }

        // Percent is chosen over length, and length over the first entry, whatever order the array
        // is in.
        if (isPercent) {
            return _DEFAULT_TYPE_PERC;
        } else if (isLength) {
            return _DEFAULT_TYPE_LENGTH;
        } else {
            return valueTypes[0];
        }
    }

    /**
     * Set the minimum size for the style and value combo boxes
     * 
     * @param unit
     *            the CSS unit type to use to set value combo box size
     */
    private void _setMinimumSizeForComboboxes(String unit) {
        _styleComboBox.setPrototypeDisplayValue("Length");
        // Short unit names get the "mm" prototype so the unit box keeps a usable minimum width.
        if (unit.length() > 2) {
            _valueTypesComboBox.setPrototypeDisplayValue(unit);
        } else {
            _valueTypesComboBox.setPrototypeDisplayValue("mm");
        }
    }

    /**
     * A horizontal box that pairs the value and unit combos and passes font changes to both, so
     * they always share a font.
     */
    private static class EditBox extends Box {
        private EditBox(JComboBox value, JComboBox unit) {
            super(BoxLayout.LINE_AXIS);
            _value = value;
            _unit = unit;
        }

        private static EditBox createEditBox(JComboBox value, JComboBox unit) {
            EditBox box = new EditBox(value, unit);
            box.add(value);
            // A one-pixel strut separates the two combo boxes.
            box.add(Box.createHorizontalStrut(1));
            box.add(unit);
            return box;
        }

        public Font getFont() {
            return _value.getFont();
        }

        public void setFont(Font f) {
            _value.setFont(f);
            _unit.setFont(f);
        }

        private JComboBox _value;
        private JComboBox _unit;
    }

    private PropertyEditor _propEditor;
    /**
     * Both combo boxes are created up front, so the null checks on them never fail during normal
     * use.
     */
    private JComboBox _valueTypesComboBox = new JComboBox();
    private JComboBox _styleComboBox = new JComboBox();
    private boolean _valueApplied;
    private StyleComboBoxSupport _scs = new StyleComboBoxSupport();
    private Property _property;

    // Some useful values.
    private static final String _AUTO = "auto";
    private static final String _INHERIT = "inherit";
    private static final String _NUMBER = "<number>";
    // action literal constants
    private static final String _SELECT_UNIT_ACTION = "Select Unit";

    /**
     * These two types are the preferred defaults in _getDefaultUnitType, with percent tried first.
     */
    private static final short _DEFAULT_TYPE_PERC = 2;
    private static final short _DEFAULT_TYPE_LENGTH = 5;
    // primitive value types offered as units, ending with the plain number type
    private static final short[] UNIT_VALUE_TYPES = {
            2, 6, 3, 4, 8, 7, 10, 9, 5, 15, 14, 16, 17, 11, 13, 12, 1
    };
}
