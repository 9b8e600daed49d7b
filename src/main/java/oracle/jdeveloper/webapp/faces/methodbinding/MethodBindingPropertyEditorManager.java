package oracle.jdeveloper.webapp.faces.methodbinding;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Keeps the registered method binding property editor extension classes. An extension instance
 * holds the editor of one property editor, so each call of
 * getMethodBindingPropertyEditorExtensions creates new instances, in registration order.
 */
public final class MethodBindingPropertyEditorManager
{
  public static MethodBindingPropertyEditorManager getMethodBindingPropertyEditorManager()
  {
    return INSTANCE;
  }

  /**
   * Registers an extension class; it needs a public constructor without arguments. Registering a
   * class twice keeps one entry.
   */
  public synchronized void registerMethodBindingPropertyEditorExtension(
    Class<? extends MethodBindingPropertyEditorExtension> extensionClass)
  {
    // Null is refused here rather than failing later at instantiation.
    if (extensionClass == null)
    {
      throw new IllegalArgumentException("extensionClass must not be null");
    }
    if (!m_ExtensionClasses.contains(extensionClass))
    {
      m_ExtensionClasses.add(extensionClass);
    }
  }

  /**
   * Removing a class that is not registered does nothing; instances already created keep working.
   */
  public synchronized void unregisterMethodBindingPropertyEditorExtension(
    Class<? extends MethodBindingPropertyEditorExtension> extensionClass)
  {
    m_ExtensionClasses.remove(extensionClass);
  }

  /**
   * @return a new instance of each registered extension class, in registration order; a class
   *         that cannot be instantiated is logged and left out.
   */
  public List<MethodBindingPropertyEditorExtension> getMethodBindingPropertyEditorExtensions()
  {
    List<Class<? extends MethodBindingPropertyEditorExtension>> classes;
    // Copy under the lock, then instantiate outside it, so extension constructors never run while
    // the manager is locked.
    synchronized (this)
    {
      classes = new ArrayList<Class<? extends MethodBindingPropertyEditorExtension>>(m_ExtensionClasses);
    }
    List<MethodBindingPropertyEditorExtension> extensions =
      new ArrayList<MethodBindingPropertyEditorExtension>(classes.size());
    for (Class<? extends MethodBindingPropertyEditorExtension> extensionClass : classes)
    {
      // Throwable is caught, so a failing constructor or class initializer only drops that class
      // from the list.
      try
      {
        extensions.add(extensionClass.getDeclaredConstructor().newInstance());
      }
      catch (Throwable t)
      {
        Logger.getLogger(MethodBindingPropertyEditorManager.class.getName()).log(
          Level.SEVERE, "Cannot instantiate " + extensionClass.getName(), t);
      }
    }
    return extensions;
  }

  private MethodBindingPropertyEditorManager()
  {
  }

  private final List<Class<? extends MethodBindingPropertyEditorExtension>> m_ExtensionClasses =
    new ArrayList<Class<? extends MethodBindingPropertyEditorExtension>>();

  private static final MethodBindingPropertyEditorManager INSTANCE =
    new MethodBindingPropertyEditorManager();
}
