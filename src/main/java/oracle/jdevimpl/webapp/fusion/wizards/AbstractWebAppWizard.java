package oracle.jdevimpl.webapp.fusion.wizards;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.File;
import java.net.URL;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Icon;

import oracle.bali.ewt.dialog.DialogHeader;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.dialogs.WizardLauncher;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.Traversable;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.Namespace;
import oracle.ide.wizard.Wizard;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.icons.OracleIcons;
import oracle.jdeveloper.builder.file.FileBuilderModel;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdevimpl.webapp.jsp.JspArb;
import oracle.jdevimpl.webapp.util.StatusMonitorFailSafePauser;

public abstract class AbstractWebAppWizard
extends Wizard {
  //  ==========================  Constants
  //  ==================================================

  /**
   * An array of tag-value pairs taken from the legacy params of the context
   * when the wizard was invoked. May be <code>null</code>. All elements are
   * Strings. Values is of type String[].
   */
  protected static final String INVOKE_PARMS_KEY =
    "AbstractWebAppWizard.INVOKE_PARMS_KEY";

  //  ======================  Public Methods  
  //  ==================================================

  /**
   * Always return whether or not the context has a non-null project.
   * 
   * @param context
   *          the context in effect at the time of the command invocation
   * @return true if context is not null and has a project
   */
  public boolean isAvailable(Context context) {
    // A null context or a context without a project makes the wizard unavailable.
    return (context != null) && (context.getProject() != null);
  }

  /**
   * Display the wizard. When the finish button is pressed perform the
   * finishing actions dictated by doFinish().
   */
  public final boolean invoke(Context context) {
    if (!shouldInvoke(context))
      return false;

    // Ensure the htmlRoot directory exists.
    Project project = context.getProject();
    // The HTML root directory is created before any panel is built, since later checks and file
    // creation assume it exists.
    java.io.File hr = new java.io.File(URLFileSystem.getPlatformPathName(J2eeSettings.getInstance(project).getHtmlRootDirectory()));
    hr.mkdirs();

    Namespace namespace = new Namespace();
    namespace.put("Context", context);
    String[] params = getLegacyParams(context);
    namespace.put(INVOKE_PARMS_KEY, params);

    // have the graph servers that own the auditors pause so any glitches
    // that occur while cooking up the first new document are ignored
    StatusMonitorFailSafePauser auditPauser =
        new StatusMonitorFailSafePauser();
    // Auditing is paused for the whole dialog; the finally block below always resumes it, whether
    // the dialog is cancelled, finished or throws.
    auditPauser.pauseAudit();
    try {
      initNamespace(context, namespace);
      final JEWTDialog dialog = buildDialog(namespace);
      dialog.addVetoableChangeListener(new VetoableChangeListener() {

        public void vetoableChange(PropertyChangeEvent evt)
                          throws PropertyVetoException {
          String propName = evt.getPropertyName();
          Object newValue = evt.getNewValue();
          // Only a close with value TRUE is checked, so the last panel gets a chance to veto the
          // close.
          if (propName.equals("closed") && Boolean.TRUE.equals(newValue)) {
            /* If the dialog is closing because of the finish button */
            try {
              getTraversable(namespace).onExit(
                new TraversableContext(namespace,
                                       1));
            } catch (TraversalException te) {
              // Show the error and prevent the window from closing
              te.showMessageDialog(dialog);
              // Throwing the veto keeps the dialog open after showing the traversal error.
              throw new PropertyVetoException("panel", evt);
            }
            if (verifyInHtmlRoot()) {
              // See if the user is trying to put it outside the html root dir
              FileBuilderModel fbm =
                  (FileBuilderModel)namespace.get("AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY");
              // Assumes the file builder model is in the namespace whenever verifyInHtmlRoot
              // returns true.
              URL u = fbm.getDirectory();
              URL hru =
                  J2eeSettings.getInstance(context.getProject()).getHtmlRootDirectory();
              // A target directory outside the HTML root is refused, and the dialog stays open.
              if (!URLFileSystem.isBaseURLFor(hru, u)) {
                String mesgDescription =
                    JspArb.format(196, u, hru);
                MessageDialog.error(Ide.getMainWindow(), mesgDescription, null,
                                    null);
                throw new PropertyVetoException("panel", evt);
              }
            }
          }
        }
      });

      TraversableContext tc =
        new TraversableContext(namespace, 3);
      tc.setDialogCallbacks(new DialogCallback(dialog));
      getTraversable(namespace).onEntry(tc);

      // doFinish runs only when the dialog returns true; a cancel skips it.
      boolean result = WizardLauncher.runDialog(dialog);

      if (result) {
        doFinish(namespace);
      }

      return result;
    } finally {
      auditPauser.resumeAudit(true);
    }
  }

  public static String getParam(Namespace namespace, String tag) {
    String[] namesAndValues =
        (String[])namespace.get(AbstractWebAppWizard.INVOKE_PARMS_KEY);
    if (namesAndValues != null) {
      // The array holds tag/value pairs at even/odd indexes, so its length must be even or the
      // value read can go past the end.
      for (int i = 0; i < namesAndValues.length; i = i + 2) {
        if (namesAndValues[i].equals(tag)) {
          return namesAndValues[i + 1];
        }
      }
    }

    return null;
  }

  protected static void setParam(Namespace namespace, String tag, String value) {
    String[] namesAndValues =
        (String[])namespace.get(AbstractWebAppWizard.INVOKE_PARMS_KEY);
    if (namesAndValues != null) {
      for (int i = 0; i < namesAndValues.length; i = i + 2) {
        if (namesAndValues[i].equals(tag)) {
          // The value is replaced in place, so every reader of the namespace array sees the
          // change; an absent tag is ignored and never added.
          namesAndValues[i + 1] = value;
          return;
        }
      }
    }
    return;
  }

  /**
   * Extension point for additional checking before the panel is created.
   * Returning <code>false</code> prevents the panel from being created.
   * Subclasses should override this method to test their enablement conditions.
   * This default returns <code>true</code>.
   * 
   * @return <code>true</code> is the command should still be performed.
   */
  protected boolean shouldInvoke(Context context) {
    return true;
  }
  
  protected boolean verifyInHtmlRoot() {
    return true;
  }

  //  =====================  Protected and InternalMethods
  // =================================

  protected abstract Traversable createTraversable(Namespace namespace);

  protected abstract void initNamespace(Context context, Namespace namespace);

  /**
   * @return the title used for the dialog.
   */
  protected abstract String getTitle();

  /**
   * Performs the finishing actions of the wizard.
   * 
   * @param namespace
   *          Namespace from which to get settings that will be used to create
   *          the file
   */
  protected abstract void doFinish(Namespace namespace);

  /**
   * @return a short description of what the wizard will do.
   */
  public abstract String getLongLabel();

  /**
   * @return the icon to display in gallery.
   */
  public abstract Icon getIcon();

  /**
   * @return the label to show in the gallery.
   */
  public final String getToolTipText() {
    return getShortLabel();
  }

  protected String getHeaderDescription() {
    return null;
  }

  protected Image getHeaderImage() {
    return OracleIcons.toImage(OracleIcons.getIcon("header/html.png"));
  }

  protected String getHeaderTitle() {
    return getShortLabel();
  }

  /**
   * @return whether the dialog is resizable.
   */
  protected boolean getResizable() {
    return false;
  }

  /**
   * Build the wizard dialog with values obtained when the
   * traversable panel is created.
   */
  private JEWTDialog buildDialog(Namespace parms) {
    Frame mainWindow = Ide.getMainWindow();
    // 7 is passed to JEWTDialog as the button set.
    int dialogButtons = 7;
    JEWTDialog dialog = new JEWTDialog(mainWindow, getTitle(), dialogButtons);
    // Now set the dialog's contents and parms based on traversable panel
    dialog.setContent(getTraversable(parms).getComponent());
    dialog.setTitle(getTitle());
    dialog.setResizable(getResizable());

    // Now create the dialog header
    DialogHeader header = new DialogHeader();
    header.setHeaderImage(getHeaderImage());
    header.setHeaderDescription(getHeaderDescription());
    dialog.setDialogHeader(header);
    return dialog;
  }

  private static final String TRAVERSEABLE_KEY =
    AbstractWebAppWizard.class.getName() + "#TRAVERSEABLE_KEY";

  private Traversable getTraversable(Namespace namespace) {
    // The traversable is created once per namespace and cached, so buildDialog, onEntry and onExit
    // all work on the same panel.
    Traversable traversable = (Traversable)namespace.get(TRAVERSEABLE_KEY);
    if (traversable == null) {
      traversable = createTraversable(namespace);
      namespace.put(TRAVERSEABLE_KEY, traversable);
    }
    return traversable;
  }

  private class DialogCallback
  extends WebAppDialogCallbacks {
    public DialogCallback(JEWTDialog d) {
      _dialog = d;
    }

    @Override
    public void addHeaderDescription(String partial) {
      Component header = _dialog.getDialogHeader();
      RichDialogHeader rHeader = null;
      // The plain header is replaced with a rich one the first time, so later descriptions are
      // added to it.
      if (!(header instanceof RichDialogHeader)) {
        rHeader =
            new RichDialogHeader(getHeaderDescription(), getHeaderImage());
        _dialog.setDialogHeader(rHeader);
      } else {
        rHeader = (RichDialogHeader)header;
      }
      String currDesc = rHeader.getOriginalDescription();
      // Each new part is appended to the original description with a space between.
      if ((currDesc == null) || "".equals(currDesc)) {
        currDesc = partial;
      } else {
        currDesc += " " + partial;
      }
      rHeader.setHeaderDescription(currDesc);
    }

    @Override
    public void addHeaderHintTextActions(Map<String, Action> actions) {
      // Assumes addHeaderDescription has already installed a RichDialogHeader; otherwise this cast
      // throws ClassCastException.
      RichDialogHeader header =
        (RichDialogHeader)_dialog.getDialogHeader();
      header.registerHintTextActions(actions);
    }

    public void enableOKButton(boolean enable) {
      // Not supported
    }

    private JEWTDialog _dialog;
  }
  
}
