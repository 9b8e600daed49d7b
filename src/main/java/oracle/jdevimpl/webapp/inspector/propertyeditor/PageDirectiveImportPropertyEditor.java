package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JPanel;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.dialogs.ClassPackageBrowserV2;
import oracle.jdeveloper.java.JavaManager;

/**
 * Editor for the import attribute of the JSP page directive.  The editor displays a custom
 * editor with a <code>ClassPackageBrowserV2</code> in it, which allows you browse and
 * select packages and classes.
 */
public class PageDirectiveImportPropertyEditor extends StringPropertyEditor {
  
  
  /**
   * Allows custom editor for this property editor when the context has a project.
   * @return true if the context has a project
   */
  public boolean supportsCustomEditor() {
    // getJavaManager needs a project, so the custom editor is offered only when one exists.
    return ( getContext().getProject() != null );
  }
  
  /**
   * Create the custom editor.  Specifically, the custom editor is a <code>ClassPackageBrowserV2</code>
   * which allows for multiple packages and classes to be selected.  Initial selections are populated
   * based on the current comma-separated import strings that are specified in the property.
   * @return a <code>ClassPackageBrowserV2</code> in a wrapper class for dialog handling
   */
  public Component getCustomEditor() {
    final ClassPackageBrowserV2 classPackageBrowser = new ClassPackageBrowserV2();
    // Mode 3 and multi-select let several classes and packages be picked at once.
    classPackageBrowser.setMode(3);
    classPackageBrowser.setMultiSelect(true);
    classPackageBrowser.setJavaManager(getJavaManager());
    // Set the selection based on the property value
    String value = (String) getValue();
    if (value != null) {
      // populate a list of the individual import strings
      final ArrayList selectedItems = new ArrayList();
      // Empty pieces are skipped, so "a,,b" gives two entries. Spaces around commas are kept, so "
      // b" stays as " b".
      StringTokenizer stringTokenizer = new StringTokenizer(value, ",");
      while (stringTokenizer.hasMoreTokens()) {
        selectedItems.add(stringTokenizer.nextToken());
      }
      // and then converting to an array for selection setting
      classPackageBrowser.setSelectedItems((String[]) selectedItems.toArray(new String[selectedItems.size()]));
    }
    // The wrapper writes the value back when the dialog closes.
    return new ClassPackageBrowserWrapper(classPackageBrowser);
  }
  
  /**
   * Convenience method to return the JavaManager for the enclosing project (based on the context).
   * @return project's JavaManager
   */
  private JavaManager getJavaManager() {
    final Context context = getContext();
    Project project = context.getProject();
    return JavaManager.getJavaManager(project);
  }
  
  /**
   * A wrapper class to handle closing event of the <code>ClassPackageBrowser</code>.
   * The wrapper class implements <code>VetoableChangeListener</code> and listens
   * for the dialog closing event.  Once this event has been received, the value
   * of the property is comma-separated string of import statements selected by
   * the <code>ClassPackageBrowserV2</code>.
   */
  private final class ClassPackageBrowserWrapper extends JPanel implements VetoableChangeListener {
    
    private final ClassPackageBrowserV2 m_ClassPackageBrowser;
    
    public ClassPackageBrowserWrapper(final ClassPackageBrowserV2 classPackageBrowser) {
      m_ClassPackageBrowser = classPackageBrowser;
      setLayout(new BorderLayout());
      add(classPackageBrowser, BorderLayout.CENTER);
    }
    
    /**
     * @see VetoableChangeListener#vetoableChange(PropertyChangeEvent)
     */
    public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
      // react to the dialog closing event only
      if (JEWTDialog.isDialogClosingEvent(evt)) {
        // A null selection leaves the property unchanged. An empty array sets the value to an
        // empty string.
        String[] selection = m_ClassPackageBrowser.getSelectedItems();
        if (selection != null) {
          final JavaManager jotManager=getJavaManager();
          // construct a comma-separated string of import statements
          final StringBuffer stringBuffer=new StringBuffer();
          for (int i=0; i<selection.length; i++) {
            String classOrPackageName=selection[i];
            // verify that the selection is a valid class (append .* otherwise for packages)
            oracle.javatools.parser.java.v2.model.JavaClass jotClass=jotManager.getClass(classOrPackageName);
            // A name that the project cannot resolve as a class is treated as a package and gets a
            // wildcard. For example, "java.util" becomes "java.util.*" and "java.util.List" stays
            // as it is.
            if (jotClass == null)
              classOrPackageName += ".*";
            stringBuffer.append(classOrPackageName);
            // A comma goes between items but not after the last one: "a,b.*".
            if (i != selection.length-1)
              stringBuffer.append(",");
          }
          PageDirectiveImportPropertyEditor.this.setValue(stringBuffer.toString());
        }
      }
    }
  }
}
