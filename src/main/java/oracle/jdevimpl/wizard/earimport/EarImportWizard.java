/*
 * Runs the EAR import wizard and then performs the import. invokeWizard is reached from the
 * gallery through invoke or from the import menu through invokeImportWizard. It builds a welcome
 * page, the location and modules pages, and a finish page, and these pages share values through
 * the namespace keys declared below. When the user finishes, the values are copied into fields,
 * and a progress bar is given this object as its Runnable so that run() passes those fields to
 * EarImport.importEar. invokeWizard therefore has to fill every field before run() is used.
 */
package oracle.jdevimpl.wizard.earimport;

import java.net.URL;
import java.util.HashMap;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controls.InputTableModel;
import oracle.ide.dialogs.ProgressBar;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.ide.resource.GalleryArb;
import oracle.ide.util.Namespace;
import oracle.ide.wizard.GenericWizardLauncher;
import oracle.ide.wizard.Wizard;
import oracle.ideri.importexport.ImportWizard;
import oracle.jdeveloper.resource.ModelArb;
import oracle.jdevimpl.resource.WizardsArb;

public class EarImportWizard extends Wizard implements Runnable, ImportWizard
  {
    /**
     * Namespace keys shared with the wizard pages; the finish page reads the EAR location, the
     * copy flag, the workspace file and the module table under these names.
     */
    public static final String EAR_FILE_LOCATION_KEY = "EAR-url";
    public static final String WORKSPACE_FILENAME_KEY = "workspace-file-name";
    public static final String DEFAULT_WORKSPACE_URL_KEY = "default-workspace-url";
    public static final String COPY_FILES_KEY = "copy-files";
    public static final String SOURCE_PATH_KEY = "source-path";
    public static final String EAR_IMPORT_KEY = "EAR-import";

    /**
     * In the module table, column 0 holds a jar file name and column 1 the name of the project
     * created for it.
     */
    public static final String EAR_MODULE_TABLE_KEY = "EAR-module-table";
    
    /**
     * These fields are filled by invokeWizard after the wizard finishes and are read by run().
     */
    private EarImport          _earImport;
    private URL                _earURL;
    private URLPath            _srcURLPath;
    private URL                _wkspDirURL;
    private String             _wkspName;
    private HashMap            _nameMap;
    private boolean            _copySrc;
    private ProgressBar        _progressBar;
    
    @Override
      public String getShortLabel()
      {
        return GalleryArb.getString(43);
      }
    
    public String getLongLabel()
    {
      return GalleryArb.getString(44);
    }
    
    public Icon getIcon()
    {
      return ModelArb.getIcon(49);
    }
    
    public boolean isAvailable(Context context)
    {
      return true;
    }

    /**
     * This entry point always counts as a launch from the gallery.
     */
    public boolean invoke (Context context)
    {
      final String params[] = Wizard.getLegacyParams(context);
      return invokeWizard(context, params, true/*Invoked from new file gallery*/);
    }
    
    //ImportWizard Implementation
    public String getImportWizardName (Context context)
    {
      return(WizardsArb.getString(339));
    }
    
  public Icon getImportWizardIcon (Context context)
    {
      return(ModelArb.getIcon(49));
    }
    
  public String getImportWizardTooltipText (Context context)
    {
      return(WizardsArb.getString(340));
    }
    
  public boolean isAvailableAsImportWizard (Context context)
    {
      return(true);
    }
    
    public boolean invokeImportWizard(Context context, String[] params) 
    {
      return invokeWizard(context, params, false);
    }
  
    /**
     * invokedFromGallery chooses between two sets of titles, welcome text and help topic IDs, for
     * example 343 rather than 341 for the launcher title. Returns false when the wizard is
     * cancelled or the user cancels the progress bar, and true otherwise.
     */
    public boolean invokeWizard(Context context, String[] params, boolean invokedFromGallery) 
    {
      final GenericWizardLauncher glauncher = new GenericWizardLauncher (context, WizardsArb.getString((invokedFromGallery? 343:341)));
      glauncher.addWelcomePage (WizardsArb.getString((invokedFromGallery? 344:342)), WizardsArb.getString(345),
                                "oracle.jdevimpl.wizard.earimport.EarImportWizard", (invokedFromGallery ? "f1_idewnewearwelcome_html": "f1_idewimportearwelcome_html"));
      
      // EAR Location Panel
      glauncher.addPage(EarLocationPanel.class.getName(), (invokedFromGallery? "f1_idewnewearlocation_html": "f1_idewimportearlocation_html"));
      
      // EAR Module Panel
      glauncher.addPage (EarModulesPanel.class.getName(), (invokedFromGallery? "f1_idewnewearearmodules_html": "f1_idewimportearearmodules_html"));
      
      // Finish Panel
      glauncher.addFinishPage (EarFinishPanel.class.getName(), (invokedFromGallery? "f1_idewnewearsummary_html": "f1_idewimportearsummary_html"),
                               WizardsArb.getString(373));

      
      glauncher.setShowStepNumber (true);
      
      if(glauncher.runGenericWizard ())
        {
          Namespace namespace = glauncher.getNamespace ();
                    
          // get the necessary data from the namespace
          _earImport = (EarImport)namespace.find(EAR_IMPORT_KEY);
          _earURL =(URL)namespace.get(EAR_FILE_LOCATION_KEY);
          _srcURLPath = (URLPath)namespace.get(SOURCE_PATH_KEY);
          URL wkspFileURL = (URL)namespace.get(WORKSPACE_FILENAME_KEY);
          // The workspace file URL is split into its parent directory and its file name, the two
          // values importEar takes.
          _wkspDirURL = URLFileSystem.getParent(wkspFileURL);
          _wkspName = URLFileSystem.getName(wkspFileURL);
          
          InputTableModel tableModel = (InputTableModel)namespace.get(EAR_MODULE_TABLE_KEY);
          int numRows = tableModel.getRowCount();

          // The nameMap Hashmap holds a mapping between jar file name and project name
          _nameMap = new HashMap(numRows);
          // If a jar name appears in two rows, the project name from the later row is kept.
          for (int i=0; i<numRows; i++)
          {
            _nameMap.put(tableModel.getValueAt(i, 0), tableModel.getValueAt(i, 1));
          }

          // If source path is empty, then don't worry about copy field since it should be disabled
          // in GUI anyway.
          Boolean copySrcBoolean = (Boolean)namespace.get(COPY_FILES_KEY);
          // Copying is honoured only when a source path exists. With an empty path and the box
          // checked, _copySrc stays false and the Boolean is never unboxed.
          _copySrc = false;
          
          if (_srcURLPath.size() > 0)
          {
            _copySrc = copySrcBoolean.booleanValue();
          }

          // To be nice, go ahead and put up the progress bar in case that the
          // extraction of the ear file, ends up being slow...
          _progressBar = new ProgressBar(Ide.getMainWindow(), WizardsArb.getString(367), 
                                         this, true);
          // The cancel check below follows start and waitUntilDone. run() calls setDoneStatus in
          // its finally block, even when importEar throws.
          _progressBar.start(WizardsArb.getString(368), null);
          _progressBar.waitUntilDone();
          
          if (_progressBar.hasUserCancelled())
          {
            _progressBar = null;
            return false;
          }
          _progressBar = null;

          return true;
        }
      else 
        {
          return false;
        }
    }
          
  /**
   * Uses whatever values invokeWizard last stored; if it is called before any finished wizard,
   * every field is still null.
   */
  public void run()
  {
    try 
      {
        _earImport.importEar(_earURL, _srcURLPath, _wkspDirURL, _wkspName, _nameMap, _copySrc, _progressBar);
      } 
    finally 
      {
        // A null bar is skipped, so run() also works without a progress bar.
        if (_progressBar != null)
          _progressBar.setDoneStatus();
      }
  }
}
