/*
 * Edits a numeric CSS value and its unit: a spinner holds the number, and a label or combo box
 * shows the unit when any apply. The unit widgets appear only once setProperty runs update. Update
 * takes the property's valid primitive types, narrows them by the optional type filter, and bounds
 * the spinner at zero for properties outside a fixed set of names. setValue accepts a parsed
 * primitive value, a Float, an Integer or text to parse, and getValue returns the number text
 * joined to the unit. The spinner field's Enter and Escape actions are replaced so they commit or
 * reset the edit and, unless a commit fails, let the key pass on.
 */
package oracle.jdevimpl.webapp.css.editor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.ParseException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

import oracle.jdevimpl.webapp.css.addin.CSSArb;
import oracle.jdevimpl.webapp.model.css.CSSOptions;
import oracle.jdevimpl.webapp.model.css.SimpleProperty;
import oracle.jdevimpl.webapp.model.css.dom.OCSSPrimitiveValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;

import org.w3c.css.sac.CSSException;

@SuppressWarnings("serial")
public class NumericValuePanel extends JPanel implements ValueEditor
{    
    private static final String
        VALUE  = CSSArb.getString(87);
        
    private static final JLabel VALUE_LABEL = new JLabel(VALUE);
    
    private static final double INITIAL_VALUE = 0d; 
    /**
     * The spinner accepts values from -9999999 to 9999999 in steps of 1, starting at 0.
     */
    private static final double MIN_VALUE     = -9999999d;
    private static final double MAX_VALUE     = 9999999d;
    
    private JSpinner       _mValueField;
    private JComboBox       _mValueTypesComboBox;
    private JLabel          _mValueTypeLabel;
    private SimpleProperty  _mProperty;
    private short[]         _mTypesFilter;
    private short           _mDefaultType;
    
    public NumericValuePanel() 
    {
        this(null);
    }
    
    /**
     * With no filter or an empty one the default type is 1, otherwise the filter's first entry;
     * e.g. a filter {15, 14} gives 15.
     */
    public NumericValuePanel(short[] typesFilter)
    {
        this(typesFilter, 
             ((typesFilter == null)       ||
                 (typesFilter.length == 0) ) ? (short) 1 : typesFilter[0]);
    }
    
    public NumericValuePanel(short[] typesFilter, 
                             short   defaultType)
    {
        this(typesFilter, defaultType, true);
    }
    
    public NumericValuePanel(short[]  typesFilter, 
                             short    defaultType,
                             boolean  allowFloat)
    {
        // Filter and default are stored before init, though only update reads them.
        _mTypesFilter = typesFilter;
        _mDefaultType = defaultType;
        
        init(allowFloat);
    }
    
    public String getHelpID()
    {
        return "f1_editpropertyvalue_html";
    }
    
    protected void init(boolean decimal)
    {        
        add(VALUE_LABEL);
        
        // Bounds and step are doubles, but values stored later keep their own Number class, e.g.
        // Integer 0 after init or a Float from setValue, which changes the text
        // getPresentationText produces.
        SpinnerModel model = new SpinnerNumberModel(INITIAL_VALUE,
                                                    MIN_VALUE, 
                                                    MAX_VALUE, 
                                                    1);
        _mValueField = new JSpinner(model);
        
        _configureEditorAction();
        
        ((JSpinner.DefaultEditor)_mValueField.getEditor()).getTextField().
            setHorizontalAlignment(JTextField.LEFT);
        
        if ( decimal ) 
        {
            _mValueField.setValue(0);
        }
        else 
        {
            _mValueField.setValue(0);
        }
        
        add(_mValueField);
    }

    /**
     * Compared by reference: passing the same property again keeps the current unit selection,
     * while any other instance rebuilds the unit widgets.
     */
    public void setProperty(SimpleProperty prop)
    {
        if ( prop != _mProperty ) 
        {
            update(prop);
        }
    }
    
    public Component getComponent()
    {
        return this;
    }
    
    /**
     * Returns text rather than a number: the spinner value and the unit name joined with no space.
     */
    public Object getValue()
    {
        return getPresentationText();
    }
    
    public void setValue(Object value)
    {        
        // A primitive value sets the number and, when a combo box is showing, the unit; when only
        // a unit label shows, the label is left as it is.
        if ( value instanceof OCSSPrimitiveValue )
        {
            float v = ((OCSSPrimitiveValue)value).getFloatValue();
            short type = ((OCSSPrimitiveValue)value).getPrimitiveType();
            if ( _mValueTypesComboBox != null )
            {
                String unitName = OCSSPrimitiveValue.getUnitName(type);
                _mValueTypesComboBox.getModel().setSelectedItem(unitName);
            }
             
            _mValueField.setValue(v);
        }
        else if(value instanceof Float)
        {
            _mValueField.setValue(value);
        }
        else if(value instanceof Integer)
        {
            _mValueField.setValue(value);
        }
        else if(value instanceof String && _mProperty != null)
        {
            // Text is parsed by the property's own grammar and the result fed back into setValue.
            // Text that fails to parse leaves the editor unchanged, as does a result that is not a
            // primitive value, and text given before any property is set is ignored.
            String valueText = (String)value;
            
            try
            {
                OCSSValue cssValue = _mProperty.parseValue(valueText, 
                        CSSOptions.getOptions().getEditingMetadata());
                
                setValue(cssValue);
            }
            catch(CSSException parseExce)
            {
            }
        }
    }
    
    protected void update(SimpleProperty prop) 
    {
        _mProperty = prop;
        
        final short[] types = prop.getValidPrimitives();        
        
        Vector typeNames = new Vector(); 
        // Stays 0, the first entry, when the default type is not among the listed names.
        int index = 0;        
        
        // With no filter, every valid type of the property is listed and the default's position
        // remembered.
        if ( _mTypesFilter == null )
        {
            for ( int i=0; i < types.length; i++ ) 
            {
                if ( _mDefaultType == types[i] ) 
                {                
                    index = i;
                }
                
                typeNames.add(OCSSPrimitiveValue.getUnitName(types[i]));
            }
        } 
        else if ( _mTypesFilter.length > 0 )
        {        
            // With a filter, only the property's types also present in the filter are kept, in the
            // property's order; e.g. valid types {14, 15}, filter {15, 14} and default 15 give two
            // names and index 1.
            for ( int i=0; i < types.length; i++ ) 
            {        
                final short type = types[i];                
                
                for ( int j=0; j < _mTypesFilter.length; j++ )
                {
                    if ( _mTypesFilter[j] == type ) 
                    {
                        if ( _mDefaultType == type ) 
                        {
                            index = typeNames.size();
                        }
                    
                        typeNames.add(OCSSPrimitiveValue.getUnitName(type));
                        break;
                    }
                }
            }
        }
        else
        {
            // An empty filter shows the default type's unit alone, whether or not the property
            // lists it.
            typeNames.add(OCSSPrimitiveValue.getUnitName(_mDefaultType));
        }
        
        // Without any unit names both unit widgets are removed, so the value text is the bare
        // number.
        if(typeNames.size() == 0)
        {
            if(_mValueTypesComboBox != null)
            {
                remove(_mValueTypesComboBox);
                _mValueTypesComboBox = null;
            }

            if(_mValueTypeLabel != null)
            {
                remove(_mValueTypeLabel);
                _mValueTypeLabel = null;
            }
        }
        else if(typeNames.size()==1)
        {
            // A single unit needs no choice, so a label replaces any combo box and is reused when
            // already present.
            if(_mValueTypesComboBox != null)
            {
                remove(_mValueTypesComboBox);
                _mValueTypesComboBox = null;
            }
            
            if(_mValueTypeLabel != null)
            {
                _mValueTypeLabel.setText((String)typeNames.get(0));
            }
            else
            {
                _mValueTypeLabel = new JLabel((String)typeNames.get(0));
                add(_mValueTypeLabel);                
            }
        }
        else
        {
            if(_mValueTypeLabel != null)
            {
                remove(_mValueTypeLabel);
                _mValueTypeLabel = null;
            }
            
            // The combo box is created once and later only given a new model, then the default
            // unit is selected.
            if(_mValueTypesComboBox == null)
            {
                _mValueTypesComboBox = new JComboBox(typeNames);
                add(_mValueTypesComboBox);
            }
            else
            {
                _mValueTypesComboBox.setModel(new DefaultComboBoxModel(typeNames));
            }
            
            _mValueTypesComboBox.setSelectedIndex(index);
        }
        
        
        if(_mValueField != null)
        {
            // Properties not in the named set get a minimum of 0; setting the minimum does not
            // change the spinner's current value.
            if(!allowsNegativeValues(prop))
            {                
                ((SpinnerNumberModel)_mValueField.getModel()).setMinimum(new Double(0));
            }                
        }
    } 
    
    /**
     * Falls back to getIntValue when the spinner holds no number.
     */
    public float getFloatValue()
    {
        Number n = getNumber();
        if (n != null)
        {
            return n.floatValue();
        }
        else
        {
            return getIntValue();
        }
    }
    
    public Number getNumber()
    {
        return (Number)_mValueField.getValue();
    }
    
    public int getIntValue()
    {
        return ((Number)_mValueField.getValue()).intValue();
    }
    
    /**
     * Joins the spinner value's own text with the unit text, e.g. a Float 1.5 and unit text X give
     * "1.5X".
     */
    public String getPresentationText()
    {
        String s = "";
        
        s = s + _mValueField.getValue().toString();
        
        if ( _mValueTypesComboBox != null ) 
        {        
            s = s + _mValueTypesComboBox.getSelectedItem();
        }
        else if ( _mValueTypeLabel != null ) 
        {
            s = s + _mValueTypeLabel.getText();
        }
        
        // When no unit was appended and the property takes only integers, the text becomes the
        // truncated int, so a Double 2.7 turns into "2".
        if ( _mValueField.getValue().toString().trim().equals(s.trim()) &&
             _mProperty.supportOnlyInteger() )
        {
            s = Integer.toString(getIntValue());
        }
        
        return s;
    }
    
    /**
     * Puts the shared actions under the names JFormattedTextField uses for its Enter and Escape
     * handling, replacing the field's own actions.
     */
    private void _configureEditorAction()
    {
        // replace the spinner text field's accept and cancel actions
        JFormattedTextField field = 
            ((JSpinner.DefaultEditor)_mValueField.getEditor()).getTextField();
        
        field.getActionMap().put("notify-field-accept", _COMMIT_ACTION);
        field.getActionMap().put(_CANCEL_ACTION_STRING, _CANCEL_ACTION);                                 
    }    
    
    private static final String _CANCEL_ACTION_STRING = "reset-field-edit";
    
    /**
     * Static and stateless, so one pair serves every panel; each acts on whichever text component
     * has focus.
     */
    private static final TextAction _COMMIT_ACTION = new CommitAction();
    private static final TextAction _CANCEL_ACTION = new CancelAction();    

    private static class CommitAction extends TextAction
    {
        public CommitAction()
        {
            super("notify-field-accept");
        }
        
        /**
         * Runs only after a failed commit and just asks the look and feel for error feedback,
         * which by default beeps.
         */
        public void actionPerformed(ActionEvent e)
        {            
            JTextComponent target = getFocusedComponent();
            
            if (target instanceof JFormattedTextField) 
            {
                UIManager.getLookAndFeel().provideErrorFeedback(target);
            }
        }

        /**
         * The commit happens here: a successful commit reports the action as disabled, so Swing
         * lets the Enter key go on to other bindings such as a dialog's default button; a parse
         * failure enables it so actionPerformed signals the error.
         */
        public boolean isEnabled()
        {
            JTextComponent target = getFocusedComponent();
            if (target instanceof JFormattedTextField) 
            {
                try 
                {
                    ((JFormattedTextField)target).commitEdit();
                    return false;
                } 
                catch (ParseException pe) 
                {
                    return true;
                }
            } 
            else 
            {
                return false;
            }
        }
    }

    private static class CancelAction extends TextAction
    {
        public CancelAction()
        {
            super(_CANCEL_ACTION_STRING);
        }
        
        /**
         * Never called, since isEnabled returns false.
         */
        public void actionPerformed(ActionEvent e)
        {
            
        }

        /**
         * Resets the text to the last committed value and always reports disabled, so Escape still
         * reaches other bindings such as closing a dialog.
         */
        public boolean isEnabled()
        {
            JTextComponent target = getFocusedComponent();
            if (target instanceof JFormattedTextField) 
            {
                JFormattedTextField ftf = (JFormattedTextField)target;
                ftf.setValue(ftf.getValue());
            }
            
            return false;
        }
    }                    
    
    /**
     * Names of properties whose numeric value may go below zero; every other property gets a
     * spinner minimum of 0.
     */
    private static Collection
      s_NegativeLengthProperties = new HashSet();
    
    static
    {
        s_NegativeLengthProperties.add("background-position");
        s_NegativeLengthProperties.add("margin-top");
        s_NegativeLengthProperties.add("margin-bottom");
        s_NegativeLengthProperties.add("margin-left");
        s_NegativeLengthProperties.add("margin-right");        
        s_NegativeLengthProperties.add("top");
        s_NegativeLengthProperties.add("bottom");
        s_NegativeLengthProperties.add("left");
        s_NegativeLengthProperties.add("right");
        s_NegativeLengthProperties.add("vertical-align");
        s_NegativeLengthProperties.add("text-indent");
        s_NegativeLengthProperties.add("letter-spacing");
        s_NegativeLengthProperties.add("word-spacing");        
    }

    private boolean allowsNegativeValues(SimpleProperty property)
    {
        // Exact, case-sensitive match on the property name.
        return s_NegativeLengthProperties.contains(property.getName());
    }
}
