/*
 * Wizard page that lets the user pick a JSP error page from a list and, on leaving the page,
 * stores the chosen page as a path relative to the IDE context under ERROR_PAGE_KEY. init saves
 * the context and calls fillInList, which starts a one-time background scan on the shared
 * low-priority timer. The timer task hands all UI changes back to the Swing event thread, which
 * hides the progress bar, reports an empty result in a dialog, enables the list only if it has
 * entries and marks the project as scanned. Wizard buttons follow the list selection, rechecked on
 * entry and on every selection change.
 */
package oracle.jdevimpl.webapp.jsp.wizards.panels;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.util.TimerTask;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.ide.Context;
import oracle.ide.controls.JWrappedLabel;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ResourceUtils;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.util.NamedTimer;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdevimpl.webapp.common.jsp.JspUtils;
import oracle.jdevimpl.webapp.jsp.JspArb;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppTraversablePanel;

/**
 * Traversable for selection an error page to use with the current JSP.
 */
public class UseErrorPageTraversablePanel extends AbstractWebAppTraversablePanel
{
    /**
     * Written by onExit only when a list entry is selected; otherwise any value already under this
     * key is left as it was.
     */
    public static final String ERROR_PAGE_KEY = 
        "UseErrorPageTraversablePanel.ERROR_PAGE_KEY";
    
    public UseErrorPageTraversablePanel()
    {
        // A failure in jbInit is printed and swallowed, so construction continues with whatever
        // layout was built before the failure.
        try
        {
            jbInit();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        // The progress bar stays hidden and the list disabled until fillInList starts and finishes
        // a scan.
        m_ScanningProjectProgressBar.setVisible(false);
                
        m_ErrorPagesList.setEnabled(false);
        m_ErrorPagesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // These resource strings replace the literal texts set in jbInit, and resLabel is given
        // the list as the component the label belongs to.
        m_WrappedLabel.setText(JspArb.getString(86));
        ResourceUtils.resLabel(m_ErrorPagesLabel,
                               m_ErrorPagesList, 
                               JspArb.getString(87));
        
	    // Every selection change reruns adjustToSelection so the wizard buttons match whether
	    // anything is selected.
	    m_ErrorPagesList.addListSelectionListener(m_InnerListeners);
        m_ErrorPagesList.setName("use-error-page-panel#error-pages-list");
    }

    
    /**
     * @see Traversable#onEntry(oracle.ide.panels.TraversableContext)
    **/
    public void onEntry(TraversableContext traversableContext)
    {
        super.onEntry(traversableContext);
        // m_Context is refreshed on every entry because onExit uses it to turn the selected node's
        // URL into a relative path.
        m_Context = (Context)traversableContext.get("Context");

        // Restores the button state for a selection that may remain from an earlier visit to this
        // page.
        adjustToSelection();
    }

    
    /**
     * @see Traversable#onExit(oracle.ide.panels.TraversableContext)
    **/
    public void onExit(TraversableContext traversableContext)
        throws TraversalException
    {
        // getSelectedValue returns null when nothing is selected, and the cast assumes every list
        // entry is a JspSourceNode.
        JspSourceNode selectedErrorPageNode = 
            (JspSourceNode)m_ErrorPagesList.getSelectedValue();
        
        if (selectedErrorPageNode != null)
        {
            traversableContext.put(ERROR_PAGE_KEY, 
                                   JspUtils.getRelativeString(m_Context, 
                                                    selectedErrorPageNode.getURL()));
        }
        // The superclass exit runs only after the error page has been put into the context.
        super.onExit(traversableContext);
    }

    
    /**
     * @see AbstractWebAppTraversablePanel#init(TraversableContext)
    **/
    protected void init(TraversableContext traversableContext)
    {
        super.init(traversableContext);
        m_Context = (Context) traversableContext.get("Context");

        // Safe to reach more than once: fillInList starts at most one scan at a time and only
        // enables the list once the project is scanned.
        fillInList();
    }
    
    
    private final class InnerListeners implements ListSelectionListener
    {
        
    	/**
         * @see ListSelectionListener#valueChanged(ListSelectionEvent)
         **/
    	public void valueChanged(ListSelectionEvent e)
    	{
    		adjustToSelection();
    	}
    }
    
    private InnerListeners  m_InnerListeners = new InnerListeners();
    
    private void adjustToSelection()
    {
        Boolean hasSelection = m_ErrorPagesList.getSelectedIndex() != -1;
        // The same selection flag is passed for both button arguments, so both are on while an
        // entry is selected (index not -1) and off otherwise.
        getTraversableContext().getWizardCallbacks().wizardEnableButtons(null, 
                                                                         hasSelection,
                                                                         hasSelection);
    }
 
    
    /**
     * Synchronized because the event-thread callback resets m_TimerTask and sets m_ProjectScanned
     * under the same lock. Three cases: already scanned, the list is simply enabled, even if it is
     * empty; a scan pending, nothing happens; otherwise a new scan starts.
     */
    private synchronized void fillInList()
    {
        if (m_ProjectScanned)
        {
            m_ErrorPagesList.setEnabled(true);
        }
        else
        {
            if (m_TimerTask == null)
            {
                m_ScanningProjectProgressBar.setVisible(true);
                m_ScanningProjectProgressBar.setIndeterminate(true);
                // A fresh empty model is installed before the scan, and the callback checks the
                // size of this same model to decide on the dialog and the enabled state.
                final DefaultListModel defaultListModel = new DefaultListModel();
                m_ErrorPagesList.setModel(defaultListModel);
		        m_TimerTask = 
                    new TimerTask()
                    {
		                // Runs on the timer's thread, not the Swing event thread.
		                public void run()
			            {
                            try
                            {
				                new Exception("TBW - 8/13/2007 Removed to make Pat happy - this file is dead").printStackTrace();
				               
		                        // Swing components may only be touched on the event thread, so
		                        // every UI change after the scan is queued with invokeLater.
		                        SwingUtilities.invokeLater (new Runnable ()
			                                                    {
				                                                    public void run ( )
					                                                {
                                                                        m_ScanningProjectProgressBar.setIndeterminate(false);
                                                                        m_ScanningProjectProgressBar.setVisible(false);
                                                                        
  					                                                    if (defaultListModel.getSize() == 0)
                                                                        {
                                                                            Window windowAncestor = 
                                                                                SwingUtilities.getWindowAncestor(UseErrorPageTraversablePanel.this);
                                                                            
                                                                            // The dialog is shown only while the window holding
                                                                            // this panel exists and is visible, so no message
                                                                            // appears after the wizard has been closed.
                                                                            if (windowAncestor != null &&
                                                                                windowAncestor.isVisible())
                                                                            {
                                                                                MessageDialog.information(UseErrorPageTraversablePanel.this, 
                                                                                                          JspArb.getString(89), 
                                                                                                          JspArb.getString(90), 
                                                                                                          null);
                                                                            }
                                                                        }
                                                                        // For example, a model with 0 entries leaves the
                                                                        // list disabled, while one with 3 entries enables
                                                                        // it.
                                                                        m_ErrorPagesList.setEnabled(defaultListModel.getSize() != 0);
  					                                                    // Clearing the task and setting the scanned flag
  					                                                    // together under the panel lock lets fillInList see
  					                                                    // a consistent pair, so later calls only enable the
  					                                                    // list instead of scanning again.
  					                                                    synchronized (UseErrorPageTraversablePanel.this)
                                                                        {
  						                                                    m_TimerTask = null;
  					                                                        m_ProjectScanned = true;
  					                                                    }
				                                                    }
			                                                    }
		                        ); // end SwingUtilities.invokeLater (new Runnable (
                            } // end try
				            catch (Error error)
                            {
                                error.printStackTrace(); 
                                // Errors are printed and rethrown, while ordinary exceptions are
                                // printed and swallowed.
                                throw error;
                            }
                            catch (Exception exception)
                            {
                                exception.printStackTrace();
                            }
			            }  // end public void run 
                    }; // end  m_TimerTask = new TimerTask 
		    
                // A delay of 0 schedules the task to run as soon as the shared low-priority timer
                // thread is free.
                NamedTimer.getSharedLowPriorityTimer().schedule(m_TimerTask,0);
            }// end if (m_TimerTask == null) 
        }
    }
    
 
    private JWrappedLabel               m_WrappedLabel = new JWrappedLabel();
    private GridBagLayout gridBagLayout1     = new GridBagLayout();
    private JScrollPane   m_ErrorPagesScrollPane = new JScrollPane();
    private JList         m_ErrorPagesList = new JList();
    private JProgressBar  m_ScanningProjectProgressBar = new JProgressBar();
    private JLabel m_ErrorPagesLabel = new JLabel();
    
    private Context m_Context;
    /**
     * False until the first scan's callback completes, and never reset afterwards.
     */
    private boolean m_ProjectScanned;
    /**
     * Non-null only while a scan is scheduled or running; it guards against starting a second
     * scan.
     */
    private TimerTask m_TimerTask;
   
    
    /**
     * Grid layout: the wrapped label spans both columns in row 0, the progress bar sits in column
     * 1 of row 1, and the list label sits in row 2. The scroll pane takes row 3 and, as the only
     * component with weights of 1.0, receives all the extra space.
     */
    private void jbInit() throws Exception
    {
        m_WrappedLabel.setText("Select the error page you wish to use to handle uncaught exceptions in this file.");
        m_ErrorPagesLabel.setText("Available Error Pages");
        this.setLayout(gridBagLayout1);
        this.add(m_WrappedLabel,
                 new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(5, 5, 5, 5), 0, 0));
        this.add(m_ScanningProjectProgressBar, 
                 new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, 
                                        GridBagConstraints.WEST, 
                                        GridBagConstraints.HORIZONTAL, 
                                        new Insets(5, 5, 5, 5), 0, 0));
        this.add(m_ErrorPagesLabel, 
                 new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, 
                                        GridBagConstraints.WEST, 
                                        GridBagConstraints.NONE, 
                                        new Insets(5, 15, 5, 5), 0, 0));
        m_ErrorPagesScrollPane.getViewport().add(m_ErrorPagesList, null);
        this.add(m_ErrorPagesScrollPane,
                 new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.BOTH,
                                        new Insets(5, 15, 5, 5), 0, 0));
    }
}
