/*
 * A Swing panel that collects the name and URL pattern used to map a servlet in the web.xml
 * deployment descriptor. A check box decides whether a mapping is wanted: actionPerformed enables
 * or disables the name and pattern controls to match it. Callers read the result through
 * useMapping, getNameValue and getMapping. Construction runs jbInit, which lays out the controls
 * and leaves them disabled. The constructor then ticks the check box and re-enables them, so the
 * panel opens with a mapping selected.
 */
package oracle.jdevimpl.wizard.servlet;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

import oracle.ide.controls.JWrappedLabel;
import oracle.ide.util.ResourceUtils;
import oracle.jdevimpl.resource.WizardsArb;

/**
 * This panel supports the insertion of the mapping from URL to Servlet class
 * into the web.xml deployment descriptor
 */

final class ServletMappingPanel extends JPanel implements ActionListener
{

    /**
     * Constructs a new <code>ServletMappingPanel</code> object.
     */
    public ServletMappingPanel()
    {
        // A layout failure is only printed; the panel is still returned with whatever parts jbInit
        // completed.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // setSelected does not fire actionPerformed, so the controls are enabled directly to match
        // the ticked box.
        _useMappingBox.setSelected(true);
        enableAll();
    }

    /**
     * Fills the servlet name field, for example with the class name chosen elsewhere in the
     * wizard.
     */
    void setNameValue(String name)
    {
        _nameFld.setText(name);
    }

    String getNameValue()
    {
        return _nameFld.getText();
    }

    /**
     * Sets the URL pattern text that getMapping returns.
     */
    void setMapping(String mapping)
    {
        _patternFld.setText(mapping);
    }

    String getMapping()
    {
        return _patternFld.getText();
    }


    /**
     * <P>Invoked when an action occurs.
     *
     * @param e   event
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // The check box is the only registered source, so any action re-syncs the fields with its
        // state.
        if (_useMappingBox.isSelected())
            enableAll();
        else
            disableAll();

    }


    /**
     * Disabled fields keep their text, so getNameValue and getMapping still return values when
     * this is false.
     */
    public boolean useMapping()
    {
        return _useMappingBox.isSelected();
    }
    
    /**
     * Disable Mapping panel<br>
     * <br>
     */
    private void disableAll()
    {
        // Only the check box stays usable while the mapping is off.
        _nameLbl.setEnabled(false);
        _nameFld.setEnabled(false);
        _patternFld.setEnabled(false);
        _urlLbl.setEnabled(false);
    }

    /**
     * Enable Mapping panel<br>
     * <br>
     */
    private void enableAll()
    {
        _nameLbl.setEnabled(true);
        _nameFld.setEnabled(true);
        _patternFld.setEnabled(true);
        _urlLbl.setEnabled(true);

    }

    private void jbInit() throws Exception
    {
        // Each label is bound to its text field, with the label text taken from the resource
        // bundle.
        ResourceUtils.resLabel(_nameLbl, _nameFld,
                               WizardsArb.getString(142));
        ResourceUtils.resLabel(_urlLbl, _patternFld,
                               WizardsArb.getString(143));
        ResourceUtils.resButton(_useMappingBox,
                                WizardsArb.getString(148));

        _topText.setText(WizardsArb.getString(153));

        _defaultPanel.setBorder(_titledBorder);
        _defaultPanel.setLayout(gridBagLayout1);
        this.setLayout(gridBagLayout2);

        // In the titled inner panel, labels sit in column 0 and fields in column 2; the URL label
        // spans two columns and fields take all horizontal extra space.
        _defaultPanel.add(_nameLbl,
                          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(5, 5, 5, 5), 0,
                                                 0));

        _defaultPanel.add(_nameFld,
                          new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.HORIZONTAL,
                                                 new Insets(5, 5, 5, 5), 0, 0));

        _defaultPanel.add(_patternFld,
                          new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
                                                 GridBagConstraints.NORTHWEST,
                                                 GridBagConstraints.HORIZONTAL,
                                                 new Insets(5, 5, 5, 5), 0, 0));

        _defaultPanel.add(_urlLbl,
                          new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(5, 5, 5, 5), 0,
                                                 0));

        // The outer grid stacks the wrapped intro text, the check box and the titled panel in rows
        // 0 to 2.
        this.add(_topText,
                 new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(5, 5, 10, 5), 0, 0));


        this.add(_useMappingBox,
                        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets(5, 5, 5, 5), 0, 0));

        this.add(_defaultPanel,
                 new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.BOTH,
                                        new Insets(5, 5, 5, 5), 0, 0));

        // This blank label has weight 1.0 both ways and absorbs spare space, keeping the other
        // rows pinned to the top.
        this.add(m_BlankLabel,
                          new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0,
                                                 GridBagConstraints.NORTHWEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(0, 0, 0, 0), 0,
                                                 0));


        // Registered after layout so the check box drives enableAll and disableAll.
        _useMappingBox.addActionListener(this);

        // Leaves the controls disabled after layout; the constructor enables them again right
        // after jbInit.
        disableAll();

    }

    private final JWrappedLabel _topText = new JWrappedLabel();

    private final JTextField _nameFld = new JTextField();
    private final JTextField _patternFld = new JTextField();
    private final JLabel _nameLbl = new JLabel();
    private final JLabel _urlLbl = new JLabel();
    /**
     * The border title for the inner panel comes from the wizard resource bundle.
     */
    private final Border _titledBorder =
        BorderFactory.createTitledBorder(WizardsArb.getString(147));
    private final JPanel _defaultPanel = new JPanel();
    private final JCheckBox _useMappingBox = new JCheckBox();


    private final GridBagLayout gridBagLayout1 = new GridBagLayout();
    private final GridBagLayout gridBagLayout2 = new GridBagLayout();
    private JLabel m_BlankLabel = new JLabel();
}
