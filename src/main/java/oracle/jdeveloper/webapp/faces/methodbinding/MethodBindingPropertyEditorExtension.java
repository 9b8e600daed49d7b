package oracle.jdeveloper.webapp.faces.methodbinding;

import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;

import javax.swing.JComponent;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.jdevimpl.webapp.faces.backingfile.MethodBinding;

import org.w3c.dom.Element;

/**
 * One way of editing the value of a method-binding attribute (e.g. an EL method expression, or a
 * plain action outcome). The method binding property editor shows one choice per extension that
 * supports the attribute, with the extension's own editor below it. An instance serves one
 * editor: createGUI is called once, then the other methods.
 */
public abstract class MethodBindingPropertyEditorExtension
{
  /**
   * Subclasses need a public constructor without arguments. The MethodBindingPropertyEditorManager
   * creates new instances with getDeclaredConstructor() on every request, and a class it cannot
   * instantiate is only logged and left out of the editor. Each property editor gets its own
   * instances, so the fields of an extension hold the state of one editor only and are never
   * shared between editors.
   */
  protected MethodBindingPropertyEditorExtension()
  {
  }

  /**
   * @return a value that identifies this kind of extension among the registered ones.
   */
  public abstract Object getID();

  /**
   * @return whether this extension can edit the attribute described by the method binding, on
   *         that element of the document of that context; isAction tells whether the attribute
   *         is an action attribute.
   */
  public abstract boolean supportsContext(JDevXmlContext context, Element element,
                                          MethodBinding methodBinding, boolean isAction);

  /**
   * @return the label of the extension's choice (may hold a mnemonic marker).
   */
  public abstract String getLabel();

  /**
   * Creates the extension's editor for the attribute's current value.
   */
  public abstract JComponent createGUI(JDevXmlContext context, Element element, String value,
                                       MethodBinding methodBinding);

  /**
   * Adds a listener told when the edited value changes; only after createGUI.
   */
  public abstract void addPropertyChangeListener(PropertyChangeListener listener);

  /**
   * @return how strongly this extension claims the value (0 for not at all); the extension with
   *         the highest weight is selected first.
   */
  public abstract int getShouldBeSelectedWeight(String value);

  /**
   * Shows the value in the extension's editor, when the extension is the selected one.
   */
  public abstract void select(String value);

  /**
   * @return the value edited; throws PropertyVetoException when it is not acceptable.
   */
  public abstract String getValue()
    throws PropertyVetoException;

  /**
   * Called once every extension's editor is created and the selection is made.
   */
  public abstract void guiInitialized();

  /**
   * Enables the extension's editor when its choice is selected, disables it otherwise.
   */
  public abstract void setEnabled(boolean enabled);
}
