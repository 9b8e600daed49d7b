// Stand-in for the IDE's class loading helper: it tries the thread's context class loader, then
// this class's loader.
package oracle.bali.share.util;

public class ClassLoaderUtils
{
  public static Class<?> loadClass(String name) throws ClassNotFoundException
  {
    ClassLoader context = Thread.currentThread().getContextClassLoader();
    if (context != null)
    {
      try
      {
        return Class.forName(name, false, context);
      }
      catch (ClassNotFoundException e)
      {
      }
    }
    return Class.forName(name, false, ClassLoaderUtils.class.getClassLoader());
  }
}
