package oracle.jdeveloper.palette;

import java.net.URL;

import javax.swing.JFileChooser;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.net.URLChooser;
import oracle.jdevimpl.webapp.common.html.HtmlUtils;
import oracle.jdevimpl.webapp.common.html.URIUtils;

/**
 * A context needed by various HTML wizards to interface with the IDE.
 */
public class PaletteEditorContext {

  private Context _context = null;

  /**
   * Sets the context used by this class.
   */
  public void setContext(Context context) {
    _context = context;
  }

  /**
   * Retrieves this class'es context.
   */
  public Context getContext() {
    return _context;
  }

  /**
   * Displays a dialog box to select a Web document and adds the
   * selected document to the project, offering to move it under
   * the document root if needed.
   */
    public URL showWebDocumentDialog(Context context) {
        // The context passed in replaces any stored one, so later calls to getContext and
        // getRelativeString use the context of the most recent dialog.
        setContext(context);
        HtmlWizardManager _htmlManager = HtmlWizardManager.getInstance();
        HtmlWizardConfiguration config = 
            _htmlManager.getHtmlWizardConfiguration(context);
        URLChooser documentChooser =
            URIUtils.getURIURLChooser(context, 
                                      config.getDocumentFilter());
        documentChooser.setShowJarsAsDirs(false);
        int returnValue =
            documentChooser.showOpenDialog(Ide.getMainWindow(), "Select Web File");
        if (returnValue == JFileChooser.APPROVE_OPTION) {
          URL[] selectedURLs = documentChooser.getSelectedURLs();
          // Even when the chooser reports approval, nothing is added to the project unless at
          // least one URL was selected; only the first selection returned by getSelectedURL is
          // used.
          if (selectedURLs.length > 0)
              return  HtmlUtils.addURLToProject(documentChooser.getSelectedURL(), 
                                                context, 
                                                "This document is not located under the current Document Root.  " +
                                                "Would you like to put it there?", "Document Location Problem", 
                                                "Save Document");
          }
        // Null means the dialog was cancelled or nothing was chosen; callers such as
        // FormPanel.browsePath check for it before relativizing.
        return  null;
    }

  /**
   * Converts a URL into a string relative to the given context.
   */
  public String getRelativeString(Context context, URL url) {
    return HtmlUtils.getRelativeString(context, url);
  }
  
}
