/*
 * Holds the default English messages for JSP compilation with Appc and reaches them through int
 * key constants and static helpers. The shared bundle is loaded once, when the class initializes,
 * using this class's name and class loader. Every static getter and format overload forwards to
 * that single instance. Callers pass a key constant to getString for plain text, or to a format
 * overload to fill {0}-style placeholders.
 */
package oracle.jdevimpl.webapp.jsp.compiler;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

public final class JspCompilerArb extends ArrayResourceBundle
{
  /**
   * Resolved once during class initialization, so the static helpers below need no instance; the
   * cast requires the loaded bundle to be an ArrayResourceBundle.
   */
  private static final ArrayResourceBundle resources = (ArrayResourceBundle) BundleLoader.getBundle(JspCompilerArb.class.getName(), JspCompilerArb.class.getClassLoader());

  public static final int PROJECT_HAS_NO_JDK_ERROR = 0;

  public static final int PROJECT_JDK_IS_NOT_JDK6_ERROR = 1;

  public static final int WEBLOGIC_JAR_DOES_NOT_EXIST_ERROR = 2;

  public static final int JSP_NOT_IN_CORRECT_DIRECTORY = 3;

  public static final int APPC_COMPILATION_TIMING_BEGIN = 4;
  public static final int APPC_COMPILATION_TIMING_END = 5;
  public static final int APPC_COMPILATION_DISABLED_WARN = 6;
  public static final int APPC_UNREPORTED_ERROR_OCCURRED = 7;

  public static final ArrayResourceBundle getInstance()
  {
    return resources;
  }

  protected Object[] getContents()
  {
    return contents;
  }

  public static String getString(int key)
  {
    return resources.getStringImpl(key);
  }

  public static char getChar(int key)
  {
    return resources.getCharImpl(key);
  }

  public static Integer getInteger(int key)
  {
    return resources.getIntegerImpl(key);
  }

  /**
   * Only keys 2, 4, 5 and 7 hold a {0} placeholder and need format with one argument; the message
   * for key 6 ends with its own newline.
   */
  private static final Object[] contents = {
        /** @n PROJECT_HAS_NO_JDK_ERROR */
        "Project is not set up to use a JDK.",
        /** @n PROJECT_JDK_IS_NOT_JDK6_ERROR */
        "Project is not set up to use at least JDK 6.",
        /** @n WEBLOGIC_JAR_DOES_NOT_EXIST_ERROR */
        "{0} does not exist.",
        /** @n JSP_NOT_IN_CORRECT_DIRECTORY */
        "JSP is not within the HTML Root directory, nor is it a tag file from a distributed tag library. It will not be compiled.",

        /** @n APPC_COMPILATION_TIMING_BEGIN */
        "[{0}] Appc compilation begin",
        /** @n APPC_COMPILATION_TIMING_END */
        "[{0}] Appc compilation end",
        /** @n APPC_COMPILATION_DISABLED_WARN */
        "JSP precompile disabled in project properties \n",
        /** @n APPC_UNREPORTED_ERROR_OCCURRED */
        "An unreported error occurred in Appc. No errors were reported, but the tool returned a failure result code: {0}."
  };
  
  public static String format(int key, Object arg0)
  {
    return resources.formatImpl(key, arg0);
  }

  public static String format(int key, Object arg0, Object arg1)
  {
    return resources.formatImpl(key, arg0, arg1);
  }
    
  public static String format(int key, Object arg0, Object arg1, Object arg2)
  {
    return resources.formatImpl(key, arg0, arg1, arg2);
  }

  public static String format(int key, Object[] args)
  {
    return resources.formatImpl(key, args);
  }
}
