/*
 * Edits a property holding a Java class name, offering a class and package browser as the custom
 * editor. getCustomEditor configures a new browser, stores it in a field, preselects the current
 * value and wraps it in a panel. When the dialog closes, the wrapper writes any non-null selection
 * back through setClassPackageBrowserSelectedValue. setAsText checks that the simple name after
 * the last dot is a Java identifier before storing the text. Subclasses can supply a browser
 * filter or change how values are read and written.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Set;

import javax.swing.JPanel;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.help.HelpUtils;
import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.dialogs.ClassPackageBrowserFilterV2;
import oracle.jdeveloper.dialogs.ClassPackageBrowserV2;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdevimpl.webapp.common.VisualArb;

public class ClassNamePropertyEditorV2
extends StringPropertyEditor {
  public boolean supportsCustomEditor() {
    // getCustomEditor needs the project to obtain a JavaManager, so no custom editor is offered
    // without one.
    return getContext().getProject() != null;
  }

  public Component getCustomEditor() {
    m_ClassPackageBrowser = new ClassPackageBrowserV2();
    m_ClassPackageBrowser.setMode(2);
    Project project = getContext().getProject();
    m_ClassPackageBrowser.setJavaManager(JavaManager.getJavaManager( project ));
    m_ClassPackageBrowser.setFilter(getClassPackageBrowserFilter());
    String value = getClassPackageBrowserSelectedValue();
    // A null current value leaves the browser with no preselection.
    if (value != null)
      m_ClassPackageBrowser.initializeDialog(value);
    ClassPackageBrowserWrapper classPackageBrowserWrapper = new ClassPackageBrowserWrapper();
    String helpTopic = getXmlContext().getModel().getXmlMetadataResolver().getHelpTopic(getKey());

    // The help ID is set only when the metadata for this key names a topic.
    if (helpTopic != null)
      HelpUtils.setHelpID(classPackageBrowserWrapper, helpTopic);

    return classPackageBrowserWrapper;
  }

  /**
   * Set the value of the node as its text.
   * 
   * @param text The new text value of the node.
   */
  public void setAsText(String text) throws IllegalArgumentException {
    if (text != null) {
      String className;
      // Only the part after the last dot is checked. For "com.x.My Class" the checked name is "My
      // Class", which fails the part check at index 2 on the space and throws. An empty simple
      // name, as in "pkg.", skips both checks.
      int dotIndex = text.lastIndexOf('.');
      if (dotIndex != -1) {
        className = text.substring(dotIndex + 1);
      } else {
        className = text;
      }
      if (className.length() != 0) {
        if (!Character.isJavaIdentifierStart(className.charAt(0))) {
          throw new IllegalArgumentException(VisualArb.format(153, text));
        }
        for (int i = 1; i < className.length(); i++) {
          if (!Character.isJavaIdentifierPart(className.charAt(i))) {
            throw new IllegalArgumentException(VisualArb.format(154, text));
          }
        }
      }
    }
    // Null text and text that passed the checks both reach the superclass unchanged.
    super.setAsText(text);
  }

  ///////////////////////////////////////////////////////////////////////////

  protected final ClassPackageBrowserV2 getClassPackageBrowser() {
    // Null until getCustomEditor has run; each call to it replaces the browser.
    return m_ClassPackageBrowser;
  }

  protected ClassPackageBrowserFilterV2 getClassPackageBrowserFilter() {
    return null;
  }

  protected boolean classImplementsInterface( JavaClass aClass, String interfaceName ) {
    return JOTUtils.classImplementsInterface( aClass, interfaceName );
  }

  protected boolean classImplementsInterface( JavaClass aClass, Set interfaceNames ) {
    return JOTUtils.classImplementsInterface( aClass, interfaceNames );
  }

  protected String getClassPackageBrowserSelectedValue() {
    return (String)getValue();
  }

  protected void setClassPackageBrowserSelectedValue( String newValue ) {
    setValue( newValue );
  }

  ///////////////////////////////////////////////////////////////////////////

  private ClassPackageBrowserV2 m_ClassPackageBrowser;

  private final class ClassPackageBrowserWrapper extends JPanel
  implements VetoableChangeListener {
    public ClassPackageBrowserWrapper() {
      setLayout( new BorderLayout() );
      add( m_ClassPackageBrowser, BorderLayout.CENTER );
    }

    public void vetoableChange( PropertyChangeEvent e ) throws PropertyVetoException {
      if (JEWTDialog.isDialogClosingEvent(e)) {
        // OK or Cancel
        String selection = m_ClassPackageBrowser.getSelection();
        // A null selection leaves the stored value as it was.
        if (selection != null)
          setClassPackageBrowserSelectedValue(selection);
      }
    }
  }
}
