// Stand-in for the IDE's weak listener proxy: a listener that forwards to the real listener while
// it is reachable, and removes itself from the source (by the named remove method) once it is not.
package oracle.bali.xml.share;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class WeakListenerProxy
{
  private WeakListenerProxy()
  {
  }

  public static <L, S> Object create(final Class<L> listenerClass, L listener, final Class<S> sourceClass,
                                     final S source, final String removeMethodName)
  {
    final WeakReference<L> ref = new WeakReference<L>(listener);
    return Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[] { listenerClass },
                                  new InvocationHandler()
    {
      public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
      {
        if (method.getDeclaringClass() == Object.class)
        {
          if ("equals".equals(method.getName()))
            return proxy == args[0];
          if ("hashCode".equals(method.getName()))
            return System.identityHashCode(proxy);
          return "WeakListenerProxy[" + ref.get() + "]";
        }
        L target = ref.get();
        if (target == null)
        {
          try
          {
            sourceClass.getMethod(removeMethodName, listenerClass).invoke(source, proxy);
          }
          catch (NoSuchMethodException e)
          {
            // the source has no such remove method
          }
          return null;
        }
        try
        {
          return method.invoke(target, args);
        }
        catch (InvocationTargetException e)
        {
          throw e.getCause();
        }
      }
    });
  }
}
