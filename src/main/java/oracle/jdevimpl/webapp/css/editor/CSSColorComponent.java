package oracle.jdevimpl.webapp.css.editor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import oracle.bali.ewt.chooser.color.BaseColorEditor;
import oracle.ide.resource.ControlsArb;
import oracle.ide.util.ResourceUtils;
import oracle.jdevimpl.webapp.inspector.propertyeditor.adorner.AdornerItemCellRenderer;
import oracle.jdevimpl.webapp.model.css.CSSOptions;

/**
 * Custom editor for CSS colors
 *
  */
public class CSSColorComponent extends BaseColorEditor {
    /**
     * Set while colorChanged updates the combo so the listener does not echo the change back as a
     * new color event.
     */
    private boolean _mIgnoreEvents;

    private JLabel _mLabel;
    // combobox object that displays the named colors
    private JComboBox _mCombo;

    /**
     * Turns a user pick in the combo into a color property change.
     */
    private class Listener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (_mIgnoreEvents) {
                return;
            }
            // get the color from the selected object
            ColorAdornerItem colorItem =
                (ColorAdornerItem)_mCombo.getSelectedItem();

            // The selection is assumed to be a ColorAdornerItem; colorChanged can select null, but
            // its events are suppressed by the flag.
            fireColorPropertyChange(null, colorItem.getColor());
        }
    }

    public CSSColorComponent() {
        Listener listener = new Listener();
        _mCombo = new JComboBox();
        // Items are added before the listener is attached, so filling the combo fires no color
        // changes.
        populateComboBox();
        _mCombo.addActionListener(listener);
        
        _mLabel = new JLabel();
        
        ResourceUtils.resLabel(_mLabel, _mCombo, 
                               ControlsArb.getString(10));

        setLayout(new BorderLayout(5,5));
        add("West", _mLabel);
        add("Center", _mCombo);
    }

    public void addNotify() {
        super.addNotify();
        try {
            // Font metrics are only reliable once the component has a peer, which is why this runs
            // in addNotify.
            FontMetrics fm = _mCombo.getFontMetrics(_mCombo.getFont());

            int size = 12;

            // if we got data back, use it for setting the sizes.
            if (fm != null) {
                // sets the size to biggest font w / out leading.
                // This makes the swatch fill out the cell vertically.

                // if we get some legit data from the system,
                // use it and set size to be a 1x1 square off of the height.
                int height = fm.getHeight() - fm.getLeading();
                // Keeps the default of 12 when metrics report a zero or negative height; the
                // computed size is not used further here.
                if (height > 0) {
                    
                    size = height; 
                }
            }
            // create our custom renderer and add it
            _mCombo.setRenderer(new AdornerItemCellRenderer());
        } catch (Exception e) {
            //don't care yet
        }
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        _mLabel.setEnabled(enabled);
        _mCombo.setEnabled(enabled);
    }


    protected void colorChanged(Color newColor) {
        // The flag must be reset afterward; an exception from the metadata lookup would leave
        // events suppressed.
        _mIgnoreEvents = true;
        if (CSSOptions.getOptions().getEditingMetadata().getColorName(newColor) != null) {
            // Selects only colors that have a CSS name in the editing metadata.
            Object match = null;
            for (int i = 0; i < _mCombo.getItemCount(); i++) {
                ColorAdornerItem item = (ColorAdornerItem)_mCombo.getItemAt(i);
                if (newColor.equals(item.getColor())) {
                    match = item;
                    break;
                }
            }
            _mCombo.setSelectedItem(match);
        } else {
            // For colors that aren't in the editing metadata, null causes
            // the combo box to show an empty string.
            _mCombo.setSelectedItem(null);
        }
        _mIgnoreEvents = false;
    }


    private void updateColor(Color color) {
        storeColor(color);
    }

    /**
     * Lists standard named colors first, then system colors, each group sorted separately rather
     * than merged.
     */
    private void populateComboBox() {
        java.util.List<ColorAdornerItem> items = new ArrayList<ColorAdornerItem>();

        for ( String color : CSSOptions.getOptions().getEditingMetadata().getColorNames()) {
            items.add(new ColorAdornerItem(color,false));
        }
        Collections.sort(items, new ColorNameComparator());

        for(int i = 0; i < items.size();i++) {
            _mCombo.addItem(items.get(i));
        }
        // Reuses the list for the system colors after the standard ones were added.
        items.clear();

        for (String color : CSSOptions.getOptions().getEditingMetadata().getSystemColorNames()) {
             items.add(new ColorAdornerItem(color,true));
         }
        Collections.sort(items, new ColorNameComparator());

        for(int i = 0;i < items.size();i++) {
            _mCombo.addItem(items.get(i));
        }

    }

    /**
     * Orders items by display text ignoring case, so "Red" and "red" compare equal.
     */
    private static class ColorNameComparator implements Comparator<ColorAdornerItem> {
        public int compare(ColorAdornerItem o1, ColorAdornerItem o2) {
            String s1 = o1.getDisplayText();
            String s2 = o2.getDisplayText();
            return String.CASE_INSENSITIVE_ORDER.compare(s1, s2);
        }

        public boolean equals(Object obj) {
            return obj == this;
        }
    }  
    
}
