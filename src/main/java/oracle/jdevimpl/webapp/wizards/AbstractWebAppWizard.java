package oracle.jdevimpl.webapp.wizards;

import java.awt.Image;
import java.io.File;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Namespace;
import oracle.ide.wizard.GenericWizardLauncher;
import oracle.ide.wizard.Wizard;
import oracle.jdeveloper.model.J2eeSettings;

/**
 * The AbstractWebAppWizard is a base class for web application wizards.
 */
public abstract class AbstractWebAppWizard 
  extends Wizard
{
  protected static final String INVOKE_PARMS_KEY = 
    "AbstractWebAppWizard.INVOKE_PARMS_KEY";
  
  // ---------------------------  Protected Constructors --------------------------------- 
  protected AbstractWebAppWizard() 
  {
    super();
  }

  // -------------------------  Public Methods  ------------------------------- 
  
  /**
   * Determines if this wizard is available.  The default
   * implementation returns true when the context has a project.
   * 
   * @param context The context in which to decide whether this function is available.
   */
  public boolean isAvailable(Context context) 
  {
    Project project;
    // The instanceof test also rejects a null project, since the assignment yields the value being
    // tested.
    return context != null && (project = context.getProject()) != null && project instanceof Project;
  }

  /**
   * Invokes the wizard.
   * @param context  The context in which the wizard is invoked.
   */
  public boolean invoke(Context context) {
    Project project = context.getProject();
    
    // If it doesn't already exist, make sure the web root directory
    // exists.  If it doesn't exist, forcefully create it.
    new File(URLFileSystem.getPlatformPathName(J2eeSettings.getInstance(project).getHtmlRootDirectory())).mkdirs();
    
    GenericWizardLauncher launcher = new GenericWizardLauncher(context, getTitle());
    
    Namespace namespace = launcher.getNamespace();
    
    String[] params = getLegacyParams(context);    
    namespace.put(INVOKE_PARMS_KEY, params);
        
    // Let the sub-class add wizard pages.
    addPages(launcher);
    
    launcher.setWizardImage(null);
    launcher.setShowStepNumber(getShowStepNumber());
    
    if (launcher.runGenericWizard()) {
      // Let the sub-class process the results
      doFinish(namespace);
      
      return true;
    }

    return false;
  }
  
  /**
   * The invocation parameters form a flat key/value array: even indexes hold names and odd ones
   * their values, so {"a","1","b","2"} maps b to 2. An odd length throws on a matching last key.
   * Null means absent.
   */
  public static String getParam(Namespace namespace, 
                                String    paramName) {
    String[] params = (String[])namespace.get(INVOKE_PARMS_KEY);
    
    if (params != null) {
      for (int idx = 0; idx < params.length; idx += 2) {
        if (params[idx].equals(paramName)) {
          return params[idx + 1];
        }
      }
    }
    
    return null;
  }
  
  protected static void setParam(Namespace namespace,
                                 String    paramName,
                                 String    paramValue) {
    String[] params = (String[])namespace.get(INVOKE_PARMS_KEY);
    
    if (params != null) {
      for (int idx = 0; idx < params.length; idx += 2) {
        if (params[idx].equals(paramName)) {
          params[idx + 1] = paramValue;
          
          return;
        }
      }
    }
  }
  
  protected abstract void addPages(GenericWizardLauncher launcher);
  
  protected abstract String getTitle();
  
  protected abstract void doFinish(Namespace namespace);
  
  protected boolean getShowStepNumber() {
    return true;
  }

  protected Image getLeftPanelImage() {
    return null;
  }
  
  public abstract String getLongLabel();
  
  public abstract Icon getIcon();
  
  public final String getToolTipText() {
    return getShortLabel();
  }
}
