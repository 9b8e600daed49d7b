package oracle.jdevimpl.webapp;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.ide.util.ResourceUtils;

/**
 * The options of migrating a project's web application, shown in a dialog before the migration:
 * what the migration does, and check boxes for converting the project's JSTL and JSF libraries
 * (each shown only when that conversion is offered; the JSF one cannot be unchecked when the
 * conversion is required). The labels are WebappArb keys.
 */
public class WebAppMigratorOptionsPanel
  extends JPanel
{
  private final JCheckBox m_ConvertJSTLCheckBox = new JCheckBox();
  private final JCheckBox m_ConvertJSFCheckBox = new JCheckBox();
  /**
   * Kept so that getConvertJSTL reports false when the JSTL check box was never added to the
   * panel, whatever that box's state.
   */
  private final boolean m_OfferJstlConversion;
  private final boolean m_OfferJsfConversion;

  public WebAppMigratorOptionsPanel(boolean offerJstlConversion, int jstlConvertLabel,
                                    boolean offerJsfConversion, int jsfConvertLabel,
                                    boolean enforceJsfConversion)
  {
    super(new GridBagLayout());
    m_OfferJstlConversion = offerJstlConversion;
    m_OfferJsfConversion = offerJsfConversion;

    // Wrapped in HTML so the long description can wrap within the width its horizontal fill gives
    // it.
    JLabel description = new JLabel("<html>" + WebappArb.getString(30) + "</html>");
    add(description, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                                            GridBagConstraints.HORIZONTAL,
                                            new Insets(5, 5, 5, 5), 0, 0));
    // The rows are fixed: 0 is the description, 1 JSTL, 2 JSF and 3 the filler. A conversion that
    // is not offered leaves its row empty.
    if (offerJstlConversion)
    {
      ResourceUtils.resButton(m_ConvertJSTLCheckBox, WebappArb.getString(jstlConvertLabel));
      // An offered conversion starts checked. The user has to opt out.
      m_ConvertJSTLCheckBox.setSelected(true);
      add(m_ConvertJSTLCheckBox,
          new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                                 GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    }
    if (offerJsfConversion)
    {
      ResourceUtils.resButton(m_ConvertJSFCheckBox, WebappArb.getString(jsfConvertLabel));
      m_ConvertJSFCheckBox.setSelected(true);
      // a required conversion stays checked
      m_ConvertJSFCheckBox.setEnabled(!enforceJsfConversion);
      add(m_ConvertJSFCheckBox,
          new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                                 GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    }
    // The empty label takes all the spare height (weighty 1.0), which keeps the rows above pinned
    // to the top.
    add(new JLabel(), new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST,
                                             GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
                                             0, 0));
  }

  /**
   * Whether the JSTL libraries are to be converted: offered and checked.
   */
  public boolean getConvertJSTL()
  {
    return m_OfferJstlConversion && m_ConvertJSTLCheckBox.isSelected();
  }

  /**
   * Whether the JSF libraries are to be converted: offered and checked.
   */
  public boolean getConvertJSF()
  {
    // A JSF box that was disabled because the conversion is required stays selected, so this is
    // true whenever the conversion is both offered and enforced.
    return m_OfferJsfConversion && m_ConvertJSFCheckBox.isSelected();
  }
}
