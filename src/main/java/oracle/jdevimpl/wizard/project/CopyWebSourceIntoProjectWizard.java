package oracle.jdevimpl.wizard.project;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import oracle.ide.Context;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.model.ContentSet;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLTextField;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.icons.OracleIcons;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.wizard.project.AbstractCopySourceIntoProjectWizard;
import oracle.jdevimpl.resource.WizardsArb;
import oracle.jdevimpl.wizard.WebAppWizardsArb;

/**
 * This class is responsible for implementing the Copy Web Source
 * into Project wizard functionality.  It allows a user to copy static
 * content into the web content set of a project.
 */
public final class CopyWebSourceIntoProjectWizard extends AbstractCopySourceIntoProjectWizard {

    /**
     * Return the name of this import wizard.
     */
    public String getImportWizardName(Context context)
    {
        return WizardsArb.getString(449);
    }

    public Icon getImportWizardIcon(Context context)
    {
        // Icon shown next to this wizard in import menus.
        return OracleIcons.getIcon("html.png");
    }

    /**
     * Return the menu/dialog description.
     */
    public String getImportWizardTooltipText(Context context)
    {
        return WizardsArb.getString(449);
    }

    /**
     * Return the help id value associated with this action/dialog.
     */
    public String getHelpID()
    {
        return "f1_idedcopyintoproject_html";
    }

    /*
     * return the description of this dialog which is used by the WizardHeaderPanel
     */
    public String getDialogHeaderDescription() {
        return WizardsArb.getString(450);         
    }

    public String getDialogTitle()
    {
        return WizardsArb.getString(449);         
    }

    /**
     * Returns a URL which points to the 'web' content set folder within
     * the project.  This is used as the default in the Browse button.
     */
    protected URL getDefaultCopyToURL() {
        // Relies on the project having a web content set; a missing set fails here.
        ContentSet cs = getWebContentSet();
        // Only the first root of the web content set is used as the default and as the allowed
        // parent in validateCopyURL.
        return cs.getURLPath().getFirstEntry();
    }
    
    /**
     * This method must return whether or not the selected URLs are valid
     * for the target content set (i.e. web).
     */
    protected boolean validateData(URL copyToURL, 
                                   ContentSet copyFromContentSet)
    {
        ContentSet webContentSet = getWebContentSet();        
        if ( !isDirectoryInContentSet( copyToURL, webContentSet ) ) {
          MessageDialog.error( this, 
                               WebAppWizardsArb.getString( 0 ),
                               WebAppWizardsArb.getString( 1 ),
                               null );
          return false;
        }
        
        return true;
    }
    
    /**
     * Adds a listener to the Browse button that lets the user choose
     * a target folder below the web content set.
     */
    protected void configureBrowseButton(JButton browseButton,
                                         final URLTextField copyToFld)
    {
        // Captured now so the listener uses this wizard's context when the button is later
        // clicked.
        final Context context = super.getContext();
        ActionListener al = new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            CopyDirChooser chooser =
                new CopyDirChooser(copyToFld.getURL(), context);
          
            int retval = chooser.showOpenDialog(getDialog(),
                                  WizardsArb.getString(451));
          
            // Cancel leaves the text field unchanged.
            if (retval == JFileChooser.APPROVE_OPTION)
            {
              URL selectedURL = chooser.getSelectedURL();
              copyToFld.setURL( selectedURL );
            }
          }
        };

        browseButton.addActionListener( al );
    }


    /**
     * Directory chooser that refuses to close on a folder outside the default copy-to folder.
     */
    private class CopyDirChooser extends URLChooser
    {
        public CopyDirChooser(URL selectedURL, Context context)
        {
            super(selectedURL);
            // Set the selection again after IDE initialisation, which may reset the chooser's
            // starting location.
            DialogUtil.initURLChooser( this, context );
            super.setSelectedURL( selectedURL );
        }

        /**
         * Returning false keeps the dialog open; a null selection is never accepted.
         */
        public boolean approveSelection()
        {
            if (getSelectedURL() != null)
                return validateCopyURL(getSelectedURL(), this);
            else
                return false;
        }
    }

    
    /**
     * Accepts copyURL only if it is the default copy-to folder or lies under it; otherwise shows
     * an error naming that folder in platform path form, parented on errorDialogParent so it
     * appears over the chooser.
     */
    private boolean validateCopyURL(URL copyURL, Component errorDialogParent)
    {

        URL parentURL = getDefaultCopyToURL();
        if ( URLFileSystem.isBaseURLFor(parentURL, copyURL) )
        {
            return true;
        }
        else
        {
            JOptionPane.showMessageDialog(errorDialogParent,
                WizardsArb.format(452,
                      URLFileSystem.getPlatformPathName(parentURL)),
                WizardsArb.getString(453),
                JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    /**
     * Retrieves the 'web' content set from the currently selected project.
     */
    private ContentSet getWebContentSet() {
      return ContentSet.getInstance( _addToProject, J2eeSettings.WEB_CONTENT_SET_KEY );
    }
}
