/*
 * The constructor resolves the labels and lays out the description, plus one check box for each
 * conversion offered. onExit works out both choices from the offer flags and the boxes. It writes
 * them into the wizard data and builds the summary that getResults then returns. onEntry does
 * nothing, so the boxes keep their state when the user comes back to the page.
 */
package oracle.jdevimpl.webapp;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import oracle.bali.share.nls.StringUtils;
import oracle.ide.migration.MigrationPanel;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ResourceUtils;

/**
 * The page of the migration wizard for projects whose web application is migrated (web.xml to
 * Servlet 2.5, JSP pages and faces-config.xml updated): says what the migration does and offers
 * converting the JSTL and JSF libraries. The migration itself always takes place, so on leaving
 * the page both choices are recorded in the wizard's data, under
 * {@link WebAppNodeMigratorHelper#CONVERT_JSTL} and {@link WebAppNodeMigratorHelper#CONVERT_JSF}.
 * The two int labels are WebappArb keys.
 */
public class WebAppMigratorOptionsMigrationPanel
  extends MigrationPanel
{
  /**
   * Used only as the heading of the result summary.
   */
  private final String title;
  /**
   * These flags decide whether a box is added and also gate its value in onExit, so a box that is
   * not offered always counts as false.
   */
  private final boolean offerJstlConversion;
  private final boolean offerJsfConversion;
  /**
   * Kept with its mnemonic marker for the check box; the marker is stripped out for the summary.
   */
  private final String jstlLabel;
  private final String jsfLabel;
  private final JCheckBox m_ConvertJSTLCheckBox = new JCheckBox();
  private final JCheckBox m_ConvertJSFCheckBox = new JCheckBox();
  private MigrationPanel.ResultData resultData = null;

  public WebAppMigratorOptionsMigrationPanel(String titleIn, boolean offerJstlConversionIn,
                                             int jstlConvertLabelIn, boolean offerJsfConversionIn,
                                             int jsfConvertLabelIn,
                                             boolean enforceJsfConversionIn)
  {
    super();
    title = titleIn;
    offerJstlConversion = offerJstlConversionIn;
    offerJsfConversion = offerJsfConversionIn;
    // Both labels are resolved even when their conversion is not offered.
    jstlLabel = WebappArb.getString(jstlConvertLabelIn);
    jsfLabel = WebappArb.getString(jsfConvertLabelIn);

    setLayout(new GridBagLayout());
    // The html wrapper makes the label render its text as HTML.
    JLabel description = new JLabel("<html>" + WebappArb.getString(30) + "</html>");
    add(description, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                                            GridBagConstraints.HORIZONTAL,
                                            new Insets(5, 5, 5, 5), 0, 0));
    if (offerJstlConversion)
    {
      ResourceUtils.resButton(m_ConvertJSTLCheckBox, jstlLabel);
      // Offered conversions start out checked.
      m_ConvertJSTLCheckBox.setSelected(true);
      add(m_ConvertJSTLCheckBox,
          new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                                 GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    }
    if (offerJsfConversion)
    {
      ResourceUtils.resButton(m_ConvertJSFCheckBox, jsfLabel);
      m_ConvertJSFCheckBox.setSelected(true);
      // a required conversion stays checked
      m_ConvertJSFCheckBox.setEnabled(!enforceJsfConversionIn);
      add(m_ConvertJSFCheckBox,
          new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                                 GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    }
    // An empty filler in row 4 takes all extra height, which keeps the controls at the top. Row 3
    // is unused.
    add(new JLabel(), new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST,
                                             GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
                                             0, 0));
  }

  /**
   * Null until the page has been left once.
   */
  public MigrationPanel.ResultData getResults(TraversableContext context)
  {
    return resultData;
  }

  @Override
  public void onEntry(TraversableContext data)
  {
  }

  @Override
  public void onExit(TraversableContext data)
    throws TraversalException
  {
    // Example: JSTL is offered and unchecked, and JSF is offered, disabled and checked. This gives
    // convertJSTL false and convertJSF true.
    boolean convertJSTL = offerJstlConversion && m_ConvertJSTLCheckBox.isSelected();
    boolean convertJSF = offerJsfConversion && m_ConvertJSFCheckBox.isSelected();
    // findAndReplace overwrites the values from any earlier exit, so only the last visit to the
    // page counts.
    data.findAndReplace(WebAppNodeMigratorHelper.CONVERT_JSTL, Boolean.valueOf(convertJSTL));
    data.findAndReplace(WebAppNodeMigratorHelper.CONVERT_JSF, Boolean.valueOf(convertJSF));

    // The summary is the description text followed by "; " and the stripped label of each chosen
    // conversion. With none chosen, it is just the description.
    StringBuilder resultText = new StringBuilder(WebappArb.getString(30));
    if (convertJSTL)
      resultText.append("; ").append(StringUtils.stripMnemonic(jstlLabel));
    if (convertJSF)
      resultText.append("; ").append(StringUtils.stripMnemonic(jsfLabel));
    // This is replaced on every exit, so getResults reflects the latest choices.
    resultData = new MigrationPanel.ResultData(title, resultText.toString());
  }
}
