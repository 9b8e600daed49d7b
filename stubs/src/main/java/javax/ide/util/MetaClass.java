// Stand-in for the extension API's lazily loaded class: a class name and the loader to load it
// with; the class is loaded only when an instance is asked for.
package javax.ide.util;

public class MetaClass<T>
{
  private final ClassLoader _classLoader;
  private final String _className;

  public MetaClass(ClassLoader classLoader, String className)
  {
    _classLoader = classLoader;
    _className = className;
  }

  public String getClassName()
  {
    return _className;
  }

  public ClassLoader getClassLoader()
  {
    return _classLoader;
  }

  /** Loads the class and creates an instance with its no-argument constructor. */
  @SuppressWarnings("unchecked")
  public T newInstance()
    throws ClassNotFoundException, InstantiationException, IllegalAccessException
  {
    ClassLoader loader = _classLoader != null ? _classLoader : MetaClass.class.getClassLoader();
    Class<?> c = Class.forName(_className, true, loader);
    try
    {
      return (T) c.getDeclaredConstructor().newInstance();
    }
    catch (NoSuchMethodException e)
    {
      throw new InstantiationException(_className + ": no constructor without arguments");
    }
    catch (java.lang.reflect.InvocationTargetException e)
    {
      InstantiationException ie = new InstantiationException(_className);
      ie.initCause(e.getCause());
      throw ie;
    }
  }

  public String toString()
  {
    return _className;
  }
}
