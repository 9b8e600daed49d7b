/*
 * Edits one RowField at a time through a read-only value label, an EL label expression, a
 * component type combo and required and message check boxes. setRowField copies the field's state
 * into the controls while _amISetting is raised, so itemStateChanged and _updateUI, which write
 * user changes back into the row field, ignore the events that filling causes. _initSupport loads
 * the combo with the FieldSupport component types, drawn by their readable text. _updateFields
 * enables controls by the kind of row field and by whether the selected component type supports
 * the required and id properties. The constructor order matters: _xmlcontext is needed by jbInit,
 * and the combo must be filled before setRowField tries to match a type.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.panels;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.el.ELTextFieldPanel;
import oracle.jdeveloper.el.ELType;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.FacesUtils;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.JsfArb;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.field.FacetRowField;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.field.FieldSupport;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.field.RowField;

public class FieldDetailPanel extends JPanel implements ItemListener,
                                                        DocumentListener {

    private RowField _rfield;
    private FieldSupport _support;
    private boolean _amISetting; // true while the controls are filled from the row field

    private JComboBox _type;
    private JLabel _value;
    private ELTextFieldPanel _label;
    private JCheckBox _message, _required;
    private JDevXmlContext _xmlcontext;

    /**
     * Any exception during setup is printed and swallowed, so a failure leaves a partly built
     * panel rather than stopping the caller.
     */
    public FieldDetailPanel(JDevXmlContext xmlcontext, RowField rfield,
                            FieldSupport support) {
        super();
        try {
            _xmlcontext = xmlcontext;
            jbInit();
            _initSupport(support);
            setRowField(rfield);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setRowField(RowField rfield) {
        // Selecting the same non-null field again does nothing, so its controls are not refilled
        // and focus is not moved; passing null again still runs _updateFields.
        if (_rfield != null && _rfield == rfield) return;
        // The field is stored before the null test, so passing null clears it; the controls keep
        // their old contents but _updateFields then disables them.
        if ((_rfield = rfield) != null) {
            try {
                // setSelectedIndex, setSelected and setExpression all raise listener events;
                // without this flag they would write the same values straight back into the row
                // field. The finally block lowers it even if filling fails.
                _amISetting = true;
                FieldSupport.ComponentSupport cs, type = rfield.getType();

                // try to match in list
                int sz = _type.getItemCount();
                boolean set = false;
                for (int i = 0; i < sz; i++) {
                    cs = (FieldSupport.ComponentSupport)_type.getItemAt(i);
                    // Items are matched by identity, so the row field's type must be the very
                    // object held in the support list; an equal but separate object falls through
                    // to the custom entry.
                    if (type == cs) {
                        set = true;
                        _type.setSelectedIndex(i);
                        break;
                    }
                }
                if (!set) { // not found - select "custom"
                    _type.setSelectedItem(FieldSupport.CUSTOM_SUPPORT);
                }
                String value = rfield.getValue();
                _value.setText(value);
                value = rfield.getLabel();
                _label.setExpression(value);
                _required.setSelected(rfield.isRequired());
                _message.setSelected(rfield.isMessage());
            } finally { _amISetting = false; }
        }
        // Runs for null as well, which is what disables the controls when nothing is selected.
        _updateFields();
    }

    private void jbInit() {
        this.setLayout(new BorderLayout());
        // Builds the IDE context for the EL label panel from _xmlcontext, which the constructor
        // must set before calling this method.
        Context ctxt = JDevXmlContext.createContext(_xmlcontext);
        JLabel valueLbl = new JLabel();
        JLabel labelLbl = new JLabel();
        JLabel typeLbl = new JLabel();
        _value = new JLabel();
        ResourceUtils.resLabel(valueLbl, _value, JsfArb.getString(94));
        _label = new ELTextFieldPanel(ctxt, null, ELType.JSF);
        ResourceUtils.resLabel(labelLbl, _label, JsfArb.getString(95));
        _type = new JComboBox();
        _type.setEditable(false);
        ResourceUtils.resLabel(typeLbl, _type, JsfArb.getString(93));
        _required = new JCheckBox();
        ResourceUtils.resButton(_required, JsfArb.getString(97));
        _message = new JCheckBox();
        ResourceUtils.resButton(_message, JsfArb.getString(96));
        JPanel p = new JPanel(new GridBagLayout());
        p.add(valueLbl, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, 
                                               GridBagConstraints.NONE, 
                                               new Insets(5, 5, 5, 5), 0, 0));
        p.add(_value, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, 
                                             GridBagConstraints.HORIZONTAL, 
                                             new Insets(5, 5, 5, 5), 0, 0));
        p.add(labelLbl, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, 
                                               GridBagConstraints.NONE, 
                                               new Insets(5, 5, 5, 5), 0, 0));
        p.add(_label, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, 
                                             GridBagConstraints.HORIZONTAL,
                                             new Insets(5, 5, 5, 5), 0, 0));
        p.add(typeLbl, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, 
                                              GridBagConstraints.NONE, 
                                              new Insets(5, 5, 5, 5), 0, 0));
        p.add(_type, new GridBagConstraints(1, 2, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, 
                                            GridBagConstraints.NONE, 
                                            new Insets(5, 5, 5, 5), 0, 0));
        p.add(_required, new GridBagConstraints(0, 3, 2, 1, 0, 0, GridBagConstraints.NORTHWEST, 
                                                GridBagConstraints.NONE, 
                                                new Insets(5, 5, 5, 5), 0, 0));
        p.add(_message, new GridBagConstraints(0, 4, 2, 1, 0, 0, GridBagConstraints.NORTHWEST, 
                                               GridBagConstraints.NONE, 
                                               new Insets(5, 5, 5, 5), 0, 0));
        this.add(p, BorderLayout.NORTH);
        // The panel itself listens to every editable control; the value label is display-only and
        // has no listener.
        _type.addItemListener(this);
        _required.addItemListener(this);
        _message.addItemListener(this);
        _label.getTextField().getDocument().addDocumentListener(this);
        this.setBorder(BorderFactory.createTitledBorder(JsfArb.getString(87)));
    }

    private void _initSupport(FieldSupport support) {
        _support = support;
        List ctypes = support.getComponentSupport();
        DefaultComboBoxModel c = new DefaultComboBoxModel(ctypes.toArray());
        _type.setModel(c);
        _type.setRenderer(new ListCellRendererImpl());
    }

    /**
     * A combo selection change delivers a deselect and a select event, but both read the current
     * selection, so setType receives the new type each time.
     */
    public void itemStateChanged(ItemEvent e) {
        if (_rfield == null || _amISetting) return;
        Object src = e.getSource();
        if (src == _type) {
            // Changing the type only re-enables or disables the check boxes; their checked state
            // and the row field's required and message flags are left as they were.
            _rfield.setType((FieldSupport.ComponentSupport)_type.getSelectedItem());
            _updateFields();
        } else if (src == _required) {
            _rfield.setRequired(_required.isSelected());
        } else if (src == _message) {
            _rfield.setMessage(_message.isSelected());
        }
    }

    public void insertUpdate(DocumentEvent e) {
        _updateUI(e);
    }

    public void removeUpdate(DocumentEvent e) {
        _updateUI(e);
    }

    public void changedUpdate(DocumentEvent e) {
        _updateUI(e);
    }

    /**
     * Only the label's document is registered, so this test just confirms the source before
     * copying the text.
     */
    private void _updateUI(DocumentEvent e) {
        if (_rfield == null || _amISetting) return;
        if (e.getDocument() == _label.getTextField().getDocument()) {
            // The expression is trimmed, so for example "  #{bean.name} " is stored as
            // "#{bean.name}".
            _rfield.setLabel(_label.getExpression().trim());
        }
    }

    /**
     * Enables the controls that apply to the current row field.
     */
    private void _updateFields() {
        // A facet row field, like no field at all, has no type, required or message settings; only
        // the label stays editable, and only when a field is present.
        if (_rfield == null || _rfield instanceof FacetRowField) {
            _type.setEnabled(false);
            _required.setEnabled(false);
            _message.setEnabled(false);
            if (_rfield == null) {
                _label.setEnabled(false);
            } else {
                _label.setEnabled(true);
                _label.getTextField().requestFocus();
            }
        } else {
            _label.setEnabled(true);
            _type.setEnabled(true);
            // For an ordinary field, focus goes to the type combo rather than the label.
            _type.requestFocus();
            boolean required = false;
            boolean message = false;
            FieldSupport.ComponentSupport cs =
                (FieldSupport.ComponentSupport)_type.getSelectedItem();
            if (cs != null) {
                // The required box is enabled only when the selected component type supports a
                // "required" property, and the message box only when it supports "id"; with no
                // selection both stay disabled.
                required =
                        FacesUtils.isPropertySupported(_xmlcontext.getModel(), 
                                                       cs._ns, cs._type, 
                                                       "required");
                message =
                        FacesUtils.isPropertySupported(_xmlcontext.getModel(), 
                                                       cs._ns, 
                                                       cs._type, "id");
            }
            _required.setEnabled(required);
            _message.setEnabled(message);
        }
    }

    /**
     * Shows each component type by its _readable text instead of its toString; any other value,
     * such as null, is drawn the default way.
     */
    private static class ListCellRendererImpl extends DefaultListCellRenderer {
        public Component getListCellRendererComponent(JList list, Object value, 
                                                      int index, 
                                                      boolean isSelected, 
                                                      boolean cellHasFocus) {
            String v;
            if (value instanceof FieldSupport.ComponentSupport) {
                FieldSupport.ComponentSupport cs =
                    (FieldSupport.ComponentSupport)value;
                v = cs._readable;
                return super.getListCellRendererComponent(list, v, index, 
                                                          isSelected, 
                                                          cellHasFocus);
            }
            return super.getListCellRendererComponent(list, value, index, 
                                                      isSelected, cellHasFocus);
        }


    }
}
