// Stand-in for the IDE's text field that has a larger text area for long values.
package oracle.javatools.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ExtendedTextField extends JTextField
{
  public ExtendedTextField()
  {
  }

  public JTextArea getLargerTextArea()
  {
    return _largerTextArea;
  }

  /**
   * A component focus may move to without the field counting it as leaving.
   */
  public void addAllowedFocusComponent(Component component)
  {
    _allowedFocusComponents.add(component);
  }

  public List<Component> getAllowedFocusComponents()
  {
    return _allowedFocusComponents;
  }

  private final JTextArea _largerTextArea = new JTextArea();
  private final List<Component> _allowedFocusComponents = new ArrayList<Component>();
}
