/*
 * Adds a menu action that starts the JDK's HTML converter as a separate GUI process for the
 * current project. initialize registers the instance with the WizardManager, and isAvailable makes
 * the action available only when the context holds a project. invoke looks for the converter jar
 * in the project's JDK, creates the project's HTML root directory and runs the jar from there. A
 * missing jar, a directory that cannot be created, or a failed launch each shows an error dialog
 * with its own help topic.
 */
package oracle.jdevimpl.webapp.applet;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.Icon;

import oracle.bali.share.nls.StringUtils;
import oracle.ide.Addin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.MenuSpec;
import oracle.ide.wizard.Wizard;
import oracle.ide.wizard.WizardManager;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.library.JDK;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.model.JProjectLibraries;

public class HtmlConverterTool extends Wizard implements Addin
{
    /**
     * The menu entry is built on the first request and reused after that.
     */
    private MenuSpec _spec;

    public HtmlConverterTool()
    {
    }
    
    public void initialize()
    {
      WizardManager wizMgr = WizardManager.getInstance();
      wizMgr.registerWizard(this);
    }

    public String getShortLabel()                
    { 
      return null; 
    }

    public boolean isAvailable(Context context)
    {
      // instanceof also rejects a null project.
      return (context != null) && (context.getProject() instanceof Project); 
    }

    public boolean invoke(Context context)   
    { 
      boolean result = false;
      String msg = null;
      Project proj = context.getProject();
      JProjectLibraries prjLibs = JProjectLibraries.getInstance(proj);
      // If the project has no libraries or no JDK, invoke returns without showing any message.
      if (prjLibs != null)
      {
        JDK jdk = prjLibs.getJDK();
        if (jdk != null)
        {
          URL url = jdk.getSDKBinDir();

          // Verify that the HTML Converter is present...
          URL convJar = URLFactory.newURL(url, "../lib/htmlconverter.jar");
          if (URLFileSystem.exists(convJar))
          {
            // Create the HTML root directory...
            URL htmlRoot = J2eeSettings.getInstance(proj).getHtmlRootDirectory();
            String srcDir = URLFileSystem.getPlatformPathName(htmlRoot);
            // If the directory cannot be created, the dialog reports the platform path that
            // failed.
            if (URLFileSystem.mkdirs(htmlRoot))
            {
              // Launch the HTML Converter from the HTML root directory; the
              // process is destroyed when the IDE exits.
              String javaExec = jdk.getJavaExecutableNoConsole();
              String[] args = new String[] {javaExec, "-jar", URLFileSystem.getPlatformPathName(convJar), "-gui"};
              try
              {
                // The third argument makes the HTML root the working directory, and the null
                // environment lets the process inherit the IDE's environment.
                final Process p = Runtime.getRuntime().exec(args, null, new File(srcDir));
                if (p != null)
                {
                  Runnable r =
                    new Runnable()
                    {
                      public void run()
                      {
                        p.destroy();
                      }
                    };
                   Runtime.getRuntime().addShutdownHook(new Thread(r));
                   result = true;
                }
                else
                {
                  _showErrorDialog(AppletArb.getString(3),
                                   AppletArb.getString(4),
                                   "f1_idedhtmlconverternotrunning_html");
                }
              }
              catch (IOException ioe)
              {
                _showErrorDialog(AppletArb.getString(3),
                                 AppletArb.getString(4),
                                 "f1_idedhtmlconverternotrunning_html");
              }
            }
            else
            {
              _showErrorDialog(AppletArb.getString(5),
                               AppletArb.format(6, srcDir),
                               "f1_idedhtmlrootdirectorynone_html");
            }
          }
          else
          {
            _showErrorDialog(AppletArb.getString(1),
                             AppletArb.format(2, URLFileSystem.getPlatformPathName(convJar)),
                             "f1_idedhtmlconverternone_html");
          }
        }
      }
      return false; 
    }
    
    public Icon getIcon()                        
    { 

      return null; 
    }

    public MenuSpec getMenuSpecification()
    {
      if (_spec == null)
      {
        String label = AppletArb.getString(0);
        // The label carries a mnemonic marker; it is stripped for the display text and turned into
        // the key code.
        _spec = new MenuSpec(StringUtils.stripMnemonic(label),
                   StringUtils.getMnemonicKeyCode(label), null);
      }
      
      return _spec;
    }

    private void _showErrorDialog(String title, String msg, String id)
    {
       // The dialog is parented to the IDE main window, and the id is passed as the help topic.
       MessageDialog.error(Ide.getMainWindow(), msg, title, id);
    }
}
