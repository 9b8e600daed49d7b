// Stand-in for the IDE's page context: the wizard's shared data (a namespace) plus the direction of
// travel and the callbacks to the wizard or dialog.
package oracle.ide.panels;

import oracle.ide.util.Namespace;
import oracle.ide.wizard.WizardCallbacks;
import oracle.javatools.data.PropertyStorage;

public class TraversableContext extends Namespace
{
  public static final int FORWARD_TRAVERSAL = 1;
  public static final int BACKWARD_TRAVERSAL = 2;
  public static final int NEUTRAL_TRAVERSAL = 3;

  public static final String PROPERTY_STORAGE_KEY = "oracle.ide.panels.TraversableContext.PropertyStorage";

  private int _direction;
  private WizardCallbacks _wizardCallbacks;
  private DialogCallbacks _dialogCallbacks;

  public TraversableContext(Namespace data, int direction)
  {
    super(data);
    _direction = direction;
  }

  public int getDirection()
  {
    return _direction;
  }

  public void setDirection(int direction)
  {
    _direction = direction;
  }

  public WizardCallbacks getWizardCallbacks()
  {
    return _wizardCallbacks;
  }

  public void setWizardCallbacks(WizardCallbacks callbacks)
  {
    _wizardCallbacks = callbacks;
  }

  public DialogCallbacks getDialogCallbacks()
  {
    return _dialogCallbacks;
  }

  public void setDialogCallbacks(DialogCallbacks callbacks)
  {
    _dialogCallbacks = callbacks;
  }

  /** The settings being edited (stored under PROPERTY_STORAGE_KEY). */
  public PropertyStorage getPropertyStorage()
  {
    Object o = find(PROPERTY_STORAGE_KEY);
    return o instanceof PropertyStorage ? (PropertyStorage) o : null;
  }

  /** A design-time object of the dialog stored under the key. */
  public Object getDesignTimeObject(String key)
  {
    return find(key);
  }
}
