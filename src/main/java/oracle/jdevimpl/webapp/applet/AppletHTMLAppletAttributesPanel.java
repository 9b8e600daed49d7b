package oracle.jdevimpl.webapp.applet;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import oracle.ide.controls.AbstractPicker;
import oracle.ide.controls.JMultiLineLabel;
import oracle.ide.model.Project;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ResourceUtils;
import oracle.ide.wizard.WizardCallbacks;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaFile;
import oracle.jdeveloper.controls.ClassPicker;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.model.JavaNode;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdevimpl.webapp.util.WebAppUtils;

/**
 * Wizard page that collects the applet class, codebase, archive and library root, and writes them
 * to the shared HtmlGenerator and context on exit. It also checks and encodes the values chosen in
 * the class picker, so the picker holds fully qualified names of public subclasses of
 * java.applet.Applet.
 */
public class AppletHTMLAppletAttributesPanel extends BaseAppletHTMLPanel
  implements AbstractPicker.PickerResultValidator, AbstractPicker.PickerValueEncoder
{
  public AppletHTMLAppletAttributesPanel()
  {
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }


  /**
   * onEntry runs each time the page is shown, including on return from a later page. Fields are
   * refilled from the generator and context, so values entered earlier reappear.
   */
  public void onEntry(TraversableContext dataContext)
  {
    HtmlGenerator gen =
      (HtmlGenerator)dataContext.find(AppletHTMLLauncher.HTML_GEN_KEY);
    Project proj = (Project)dataContext.find(AppletHTMLLauncher.PROJECT_KEY);

    // _mgr and _appletBase are set here and cleared in onExit. isResultValid and _isClassAnApplet
    // depend on them, so they are only valid while the page is active.
    _mgr = JavaManager.getJavaManager(proj);

    // Setup the picker.
    pckApplet.setProject(proj);
    pckApplet.setValidator(this);
    pckApplet.setEncoder(this);

    // Every applet test compares against this class. If it cannot be resolved for the project,
    // _isClassAnApplet would fail on any public class.
    _appletBase = _mgr.getClass("java.applet.Applet");

    DefaultComboBoxModel pckModel =
      (DefaultComboBoxModel)dataContext.find(APPLET_PICKER_MODEL_KEY);
    // The picker model is stored in the context by onExit. Later visits reuse it, so the project
    // is scanned for applets only the first time this page is entered.
    if (pckModel == null)
    {
      // Allocate a new model and load it with all available Applets.
      pckModel = new DefaultComboBoxModel();
      Iterator iter =
        WebAppUtils.findNodeURLs(proj, null,
                                  new Class[]{ JavaNode.class }, null, true,
                                  PathsConfiguration.JAVA_CONTENT_SET_KEY);

      while (iter.hasNext())
      {
        JavaFile file = _mgr.getFile((URL)iter.next());
        if (file != null)
        {
          Iterator clss = file.getClasses().iterator();
          while (clss.hasNext())
          {
            JavaClass jc = (JavaClass)clss.next();
            // Only public classes that are assignable to java.applet.Applet are listed. A file
            // with several such classes adds each one.
            if (_isClassAnApplet(jc))
            {
              pckModel.addElement(jc.getQualifiedName());
            }
          }
        }
      }
    }

    pckApplet.setModel(pckModel);

    // Initial the Applet to use, if it has been specified as the code attribute.
    String code = gen.getCode();
    if (code != null)
    {
      // If the code value is not among the scanned applets, it is added to the model first, so it
      // can still be shown as the selection.
      if (pckModel.getIndexOf(code) == -1)
      {
        pckModel.addElement(code);
      }
      pckModel.setSelectedItem(code);
    }

    // Check if a value already exists for the codebase attribute.
    // If this value exists, then update the UI's value so that
    // any value that has already been entered will be redisplayed.
    String codebase = gen.getCodebase();
    if (codebase != null)
    {
      fldCodebase.setText(codebase);
    }

    // Check if a value already exists for the archive attribute.
    // If this value exists, then update the UI's value; any value
    // entered will be redisplayed.
    String archive = gen.getArchive();
    if (archive != null)
    {
      fldArchive.setText(archive);
    }

    // Check if this is a deployment with a specified Library
    // Root attribute.  If this value exists, then update the
    // UI's value; any value entered will be redisplayed.
    String libRoot =
      (String)dataContext.find(AppletHTMLLauncher.LIBRARY_ROOT_KEY);
    // A stored library root means the user chose to deploy libraries separately. A null value
    // means they chose deploy together.
    if (libRoot != null)
    {
      radDeploySeparately.setSelected(true);
      fldLibRoot.setText(libRoot);
    }
    else
    {
      radDeployTogether.setSelected(true);
    }

    // Update the wizard button enablement.
    // Also, set the initial focus for the Applet picker field.
    WizardCallbacks callbacks = dataContext.getWizardCallbacks();
    callbacks.wizardSetInitialFocus(pckApplet);
    // Finish is enabled at once. A missing applet class is only caught when leaving the page.
    callbacks.wizardEnableButtons(null, null, Boolean.TRUE);
  }


  public void onExit(TraversableContext dataContext) throws TraversalException
  {
    // Direction 2 means the user is going back.
    boolean isBack = (dataContext.getDirection() == 2);
    HtmlGenerator gen =
      (HtmlGenerator)dataContext.find(AppletHTMLLauncher.HTML_GEN_KEY);

    // Check if the required code attribute value (Applet to use) has been entered.
    // Set this value on the HtmlGenerator.
    String val = (String)pckApplet.getCurrentValue();
    // The model is saved before validation, so applets added or found here are kept even if
    // _reportError stops the traversal.
    dataContext.put(APPLET_PICKER_MODEL_KEY, pckApplet.getModel());

    // _reportError belongs to the base class and is not shown here. Its third argument differs
    // from the launcher's two-argument version.
    if (!isBack && (val == null || val.length() == 0))
    {
      _reportError(AppletArb.getString(43),
                   AppletArb.getString(42), null);
    }

    // The code is set even when empty or null on the back path, which overwrites any earlier value
    // with the current picker value.
    gen.setCode(val);

    // Check if the optional codebase attribute value (Location of Applet) has been
    // specified.  This attribute's value is used to set the HtmlGenerator's codebase
    // property.
    val = fldCodebase.getText().trim();
    // A blank codebase or archive leaves the generator's previous value untouched. Clearing the
    // field does not remove a value set earlier.
    if (val.length() > 0)
    {
      gen.setCodebase(val);
    }

    // Check if an archive attribute value has been specified.
    // If yes, set this value on the HtmlGenerator.
    val = fldArchive.getText().trim();
    if (val.length() > 0)
    {
      gen.setArchive(val);
    }

    if (radDeployTogether.isSelected())
    {
      // Set "LibraryRoot" to null to indicate that the application's Applet
      // is deployed with its class libraries.
      dataContext.put(AppletHTMLLauncher.LIBRARY_ROOT_KEY, null);
    }
    else
    {
      // Check if a Library Root attribute value has been specified.
      // If yes, set this value in the traversable context to indicate
      // that the application's class libraries are deployed independently
      // of the Applet class that uses these libraries.
      val = fldLibRoot.getText().trim();
      // When deploying separately with a blank root, the context key is not written. Any earlier
      // root stays in the context.
      if (val.length() > 0)
      {
        dataContext.put(AppletHTMLLauncher.LIBRARY_ROOT_KEY, val);
      }
    }
    
    // Free resources from panel.
    _appletBase = null;
    _mgr = null;
  }


  // Begin of PickeResultValidator and PickerValueEncoder.
  public boolean isResultValid(Object result)
  {
    boolean valid = false;
    JavaClass cls = null;
    
    if (result instanceof JavaClass)
    {
      cls = (JavaClass)result;
    }
    else if (result != null)
    {
      cls = _mgr.getClass(result.toString());
    }
    
    if (cls != null)
    {
      valid = _isClassAnApplet(cls);
    }
    
    return valid;
  }


  public String getInvalidValueMsg(Object value)
  {
    return AppletArb.format(44, value);
  }


  /**
   * The picker stores fully qualified class names, so JavaClass values are turned into their
   * names. A null value here throws NullPointerException.
   */
  public Object encodeValue(Object value)
  {
    if (value instanceof JavaClass)
    {
      return ((JavaClass)value).getQualifiedName();
    }
    
    return value.toString();
  }
  // End of PickerResultValidator and PickerValueEncoder.


  private boolean _isClassAnApplet(JavaClass cls)
  {
    boolean result = false;
    if (cls.isPublic())
    {
      result = _appletBase.isAssignableFrom(cls);
    }
    return result;
  }
  

   //
  // private implementation methods

  BorderLayout  layPanel = new BorderLayout();
  JMultiLineLabel lblTop = new JMultiLineLabel();
  JPanel pnlMain = new JPanel();
  GridBagLayout layMain = new GridBagLayout();
  ClassPicker pckApplet = new ClassPicker();
  JButton btnBrowse = new JButton();
  JLabel lblApplet = new JLabel();
  JLabel lblCodebase = new JLabel();
  JTextField fldCodebase = new JTextField();
  JLabel lblHintCodebase = new JLabel();
  JLabel lblArchive = new JLabel();
  JTextField fldArchive = new JTextField();
  JRadioButton radDeployTogether = new JRadioButton();
  JRadioButton radDeploySeparately = new JRadioButton();
  JTextField fldLibRoot = new JTextField();
  JLabel lblLibRoot = new JLabel();
  JPanel jPanel1 = new JPanel();
  ButtonGroup grpDeploy = new ButtonGroup();
  private JavaClass _appletBase;
  private JavaManager _mgr;
  private static final String APPLET_PICKER_MODEL_KEY = "AppletPickerModel";


  /**
   * Builds the page layout. Column 0 holds labels, column 1 grows to fill the width, and column 2
   * holds Browse. Text fields span columns 1 and 2 when there is no button.
   */
  private void jbInit() throws Exception
  {
    setLayout(layPanel);
    lblTop.setText(AppletArb.getString(34));
    pnlMain.setLayout(layMain);
    // The picker itself handles the Browse button's click.
    btnBrowse.addActionListener(pckApplet);
    ResourceUtils.resButton(btnBrowse, AppletArb.getString(16));
    ResourceUtils.resLabel(lblApplet, pckApplet,
                           AppletArb.getString(35));
    ResourceUtils.resLabel(lblCodebase, fldCodebase,
                           AppletArb.getString(36));
    lblHintCodebase.setText(AppletArb.getString(37));
    ResourceUtils.resLabel(lblArchive, fldArchive,
                           AppletArb.getString(38));
    ResourceUtils.resButton(radDeployTogether,
                           AppletArb.getString(39));
    // The button group makes the two deployment choices mutually exclusive.
    grpDeploy.add(radDeployTogether);
    ResourceUtils.resButton(radDeploySeparately,
                           AppletArb.getString(40));
    grpDeploy.add(radDeploySeparately);
    // Keeps the Library Root field enabled only while "deploy separately" is selected. It fires on
    // each change of selection, including the ones set in onEntry.
    radDeploySeparately.addItemListener
      (new ItemListener()
       {
       public void itemStateChanged(ItemEvent e)
       {
       boolean isEnabled = radDeploySeparately.isSelected();
       // Change enablement of the Library Root field.
       fldLibRoot.setEnabled(isEnabled);
       }
       }
     );
    // This is only the initial state at construction. onEntry always selects one of the two
    // buttons based on the context.
    radDeploySeparately.setSelected(true);
    ResourceUtils.resLabel(lblLibRoot, fldLibRoot,
                           AppletArb.getString(41));
    pnlMain.add(lblApplet,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(15, 0, 0, 12), 0, 0));
    pnlMain.add(pckApplet,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(15, 0, 0, 5), 0, 0));
    pnlMain.add(btnBrowse,
                new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(15, 0, 0, 0), 0, 0));
    pnlMain.add(lblCodebase,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(5, 0, 0, 12), 0, 0));
    pnlMain.add(fldCodebase,
                new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(5, 0, 0, 0), 0, 0));
    pnlMain.add(lblHintCodebase,
                new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(2, 0, 0, 0), 0, 0));
    pnlMain.add(lblArchive,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(5, 0, 0, 12), 0, 0));
    pnlMain.add(fldArchive,
                new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(5, 0, 0, 0), 0, 0));
    pnlMain.add(radDeployTogether,
                new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(5, 0, 0, 0), 0, 0));
    pnlMain.add(radDeploySeparately,
                new GridBagConstraints(0, 5, 3, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 0, 0, 0), 0, 0));
    // The left inset of 10 indents the Library Root label under its radio button.
    pnlMain.add(lblLibRoot,
                new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(2, 10, 0, 0), 0, 0));
    pnlMain.add(fldLibRoot,
                new GridBagConstraints(1, 6, 2, 1, 1.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(2, 0, 0, 0), 0, 0));
    // An empty filler panel takes all vertical weight, so the fields stay at the top of the page.
    pnlMain.add(jPanel1,
                new GridBagConstraints(0, 7, 3, 1, 0.0, 1.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH,
                                       new Insets(0, 0, 0, 0), 0, 0));
    add(lblTop, BorderLayout.NORTH);
    add(pnlMain, BorderLayout.CENTER);
  }
}
