/*
 * Migration panel offering up to two checkboxes, one for JSTL conversion and one for JSF
 * conversion. The constructor resolves both labels from resource ids, builds the layout in jbInit,
 * and then preselects the offered options. onExit writes each checkbox state into the traversal
 * context and builds a heading-and-text summary. getResults returns that summary, so it has
 * content only after onExit has run.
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

public class LibMigratorOptionsMigrationPanel extends MigrationPanel
{
     
    public LibMigratorOptionsMigrationPanel (  String titleIn, 
                                               boolean offerJstlConversionIn, 
                                               int jstlConvertLabelIn, 
                                               boolean offerJsfConversionIn, 
                                               int jsfConvertLabelIn, 
                                               boolean enforceJsfConversionIn )
    {
        super();
        title = titleIn;
        offerJstlConversion = offerJstlConversionIn;
        offerJsfConversion = offerJsfConversionIn;
        enforceJsfConversion = enforceJsfConversionIn;
        
        // The labels must be resolved before jbInit, because jbInit reads them to set the checkbox
        // text.
        jstlLabel = WebappArb.getString(jstlConvertLabelIn);
        jsfLabel = WebappArb.getString(jsfConvertLabelIn);
        
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        // Runs for both checkboxes, even for one that jbInit did not add to the panel.
        ResourceUtils.resButton(m_ConvertJSTLCheckBox, jstlLabel);
        ResourceUtils.resButton(m_ConvertJSFCheckBox, jsfLabel);
        
        if( offerJstlConversion )
        {
            m_ConvertJSTLCheckBox.setSelected(true);
        }
        
        if( offerJsfConversion )
        {
            m_ConvertJSFCheckBox.setSelected(true);
            
            // Enforcement only takes effect when JSF is offered. The box then stays checked and
            // cannot be toggled, so onExit always stores TRUE for JSF.
            if( enforceJsfConversion )
            {
                m_ConvertJSFCheckBox.setSelected(true);
                m_ConvertJSFCheckBox.setEnabled(false);
            }

        }
    }
  
    /**
     * Returns the result built by the last onExit, or null if onExit has not run yet. The context
     * argument is ignored.
     */
    public MigrationPanel.ResultData getResults(TraversableContext context)
    {
        return(resultData);
    }
  
    /* (non-Javadoc)
     * @see oracle.ide.panels.DefaultTraversable#onEntry(oracle.ide.panels.TraversableContext)
     */
    @Override
    public void onEntry(TraversableContext data)
    {
        // Do nothing
    }
  
    /* (non-Javadoc)
     * @see oracle.ide.panels.DefaultTraversable#onExit(oracle.ide.panels.TraversableContext)
     */
    @Override
    public void onExit(TraversableContext data) throws TraversalException
    {
        //NB: the selections are stored in the data context under the keys
        //    'oracle.jdevimpl.webapp:JSTL' and 'oracle.jdevimpl.webapp:JSF'.
        //    Valid values are Boolean.TRUE or Boolean.FALSE.

        String resultHeading = title;
        // The summary text always starts with a space, for example " <JSTL label>" when only JSTL
        // is checked.
        StringBuilder resultText = new StringBuilder(" ");

        // A checkbox that was not offered was never added or selected, so it reads false here.
        Boolean convertJSTL = m_ConvertJSTLCheckBox.isSelected();
        Boolean convertJSF = m_ConvertJSFCheckBox.isSelected();

        // Stays empty until a first part is written, then becomes "; " so that the second part is
        // separated from it.
        String semicolen = ""; // no semicolen in first position

        // If no checkbox was checked then we do not perform any migration
        if (!convertJSTL && !convertJSF)
        {
            // Both keys are written even when nothing is checked, so the context holds an explicit
            // FALSE for each.
            data.findAndReplace("oracle.jdevimpl.webapp:JSTL",convertJSTL);
            data.findAndReplace("oracle.jdevimpl.webapp:JSF",convertJSF);

            // With nothing checked, the text lists each offered option, prefixed by resource
            // string 29. With both options offered it reads " <29> <JSTL label>; <29> <JSF
            // label>".
            if (offerJstlConversion)
            {
              // Can do JSTL Conversion
              resultText.append(StringUtils.stripMnemonic(WebappArb.getString(29)));
              resultText.append(" ");
              resultText.append(StringUtils.stripMnemonic(jstlLabel));
              semicolen="; ";
            }
        
            if (offerJsfConversion)
            {
              resultText.append(semicolen);
              resultText.append(StringUtils.stripMnemonic(WebappArb.getString(29)));
              resultText.append(" ");
              resultText.append(StringUtils.stripMnemonic(jsfLabel));
            }
        
        } else { // In this case a checkbox has been checked, the migration must be done
        
          data.findAndReplace("oracle.jdevimpl.webapp:JSTL",convertJSTL);
          data.findAndReplace("oracle.jdevimpl.webapp:JSF",convertJSF);

          // Only checked options are listed. If only JSF is checked, the separator is still empty
          // and the text is " <JSF label>".
          if(convertJSTL)
          {
            // Display convertJSTL message if it's checked
            resultText.append(StringUtils.stripMnemonic(jstlLabel));
            
            semicolen="; ";
          }
          
          if(convertJSF)
          {
            // Display convertJSF message if it's checked
            resultText.append(semicolen);
            resultText.append(StringUtils.stripMnemonic(jsfLabel));
            
          }
        }
        
        // The heading is the title given to the constructor, and the result is kept for
        // getResults.
        resultData = new MigrationPanel.ResultData(resultHeading, resultText.toString());
    }

    // Component initialization
    private void jbInit() throws Exception
    { 
        setLayout(gridBagLayout1);
    
        // Each checkbox is added only when offered, on grid rows 1 and 2.
        if(offerJstlConversion) {
            m_ConvertJSTLCheckBox.setText(StringUtils.stripMnemonic(jstlLabel));
            add(m_ConvertJSTLCheckBox,               
                  new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                   ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        }
      
        if(offerJsfConversion) {
            m_ConvertJSFCheckBox.setText(jsfLabel);
            add(m_ConvertJSFCheckBox,               
                  new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                   ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        }
       
        // Add empty label to add space in between
        JLabel emptyLabel = new JLabel();
        // With a vertical weight of 1.0, this label takes up the remaining height, which keeps the
        // checkboxes at the top.
        add(emptyLabel, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0
            ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    }

    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Created even when not offered. It is then never added to the panel and stays unselected.
     */
    private JCheckBox m_ConvertJSTLCheckBox = new JCheckBox();
    private JCheckBox m_ConvertJSFCheckBox = new JCheckBox();
    private final String jstlLabel;
    private final String jsfLabel;
    private final boolean offerJstlConversion;
    private final boolean offerJsfConversion;
    private final boolean enforceJsfConversion;         
    private final String title;
    private MigrationPanel.ResultData resultData = null;
}
