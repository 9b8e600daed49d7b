// Stand-in for the IDE's class and package browser: a field where a class or package name is chosen.
package oracle.jdeveloper.dialogs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.java.JavaManager;

public class ClassPackageBrowserV2
  extends JPanel
{
  private final JTextField _field = new JTextField(30);
  private int _mode;
  private boolean _multiSelect;
  private JavaManager _javaManager;
  private ClassPackageBrowserFilterV2 _filter;

  public ClassPackageBrowserV2()
  {
    super(new BorderLayout());
    add(_field, BorderLayout.NORTH);
  }

  public void setMode(int mode)
  {
    _mode = mode;
  }

  public int getMode()
  {
    return _mode;
  }

  public void setMultiSelect(boolean multiSelect)
  {
    _multiSelect = multiSelect;
  }

  public void setJavaManager(JavaManager javaManager)
  {
    _javaManager = javaManager;
  }

  public void setFilter(ClassPackageBrowserFilterV2 filter)
  {
    _filter = filter;
  }

  public void enableControls(boolean enable)
  {
    _field.setEnabled(enable);
  }

  public void initializeDialog(String value)
  {
    _field.setText(value);
  }

  public void setSelectedItems(String[] items)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; items != null && i < items.length; i++)
    {
      if (i > 0)
      {
        sb.append(',');
      }
      sb.append(items[i]);
    }
    _field.setText(sb.toString());
  }

  /** The names in the field (comma separated when several may be chosen) that the filter accepts. */
  public String[] getSelectedItems()
  {
    List<String> result = new ArrayList<String>();
    String text = _field.getText();
    String[] parts = _multiSelect ? text.split(",") : new String[] { text };
    for (String part : parts)
    {
      String name = part.trim();
      if (name.length() > 0 && accepts(name))
      {
        result.add(name);
      }
    }
    return result.toArray(new String[result.size()]);
  }

  public String getSelection()
  {
    String[] items = getSelectedItems();
    return items.length > 0 ? items[0] : null;
  }

  private boolean accepts(String name)
  {
    if (_filter == null)
    {
      return true;
    }
    JavaClass cls = _javaManager != null ? _javaManager.getClass(name) : null;
    return cls != null ? _filter.acceptClass(cls) : _filter.acceptPackage(name);
  }

  public static String browseClassOrPackage(Component parent, Project project, int mode)
  {
    return browseClassOrPackage(parent, project, mode, null);
  }

  /** Asks for a class or package name; null when cancelled or without a display. */
  public static String browseClassOrPackage(Component parent, Project project, int mode,
                                            ClassPackageBrowserFilterV2 filter)
  {
    if (GraphicsEnvironment.isHeadless())
    {
      return null;
    }
    ClassPackageBrowserV2 browser = new ClassPackageBrowserV2();
    browser.setMode(mode);
    browser.setFilter(filter);
    if (project != null)
    {
      browser.setJavaManager(JavaManager.getJavaManager(project));
    }
    int answer = JOptionPane.showConfirmDialog(parent, browser, null, JOptionPane.OK_CANCEL_OPTION,
                                               JOptionPane.PLAIN_MESSAGE);
    return answer == JOptionPane.OK_OPTION ? browser.getSelection() : null;
  }
}
