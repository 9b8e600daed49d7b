/*
 * Hands out one shared StrutsConfigUtils implementation, created reflectively from a fixed class
 * name.
 */
package oracle.jdeveloper.webapp.struts;

public final class Utils
{
  private static final String STRUTSCONFIG_UTILS_IMPLEMENTATION_CLASS_NAME =
     "oracle.adfdt.controller.struts.ui.StrutsConfigUtilsImpl";
  private static StrutsConfigUtils struts;

  public static final StrutsConfigUtils getStrutsConfigUtils()
  {
    if (struts == null)
    {
      try
      {
        Class implClass;
        // The thread's context class loader is preferred; when it is null, Class.forName uses the
        // loader that loaded Utils itself.
        ClassLoader loader = Thread.currentThread()
                                   .getContextClassLoader();
        if (loader != null)
        {
          implClass =
            Class.forName(STRUTSCONFIG_UTILS_IMPLEMENTATION_CLASS_NAME,
                          true, loader);
        }
        else
        {
          implClass =
            Class.forName(STRUTSCONFIG_UTILS_IMPLEMENTATION_CLASS_NAME);
        }
        struts = (StrutsConfigUtils) implClass.newInstance();
      }
      catch (Exception ex)
      {
        // Any failure to find, load or instantiate the class is rethrown unchecked and nothing is
        // cached, so the next call tries again.
        throw new RuntimeException(ex);
      }
    }
    return struts;
  }
}
