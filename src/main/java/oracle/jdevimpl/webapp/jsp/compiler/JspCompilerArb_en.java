/*
 * Supplies the English message table under the same int keys as the base class, but offers only
 * getContents and no static lookup helpers. The key constants and entry order repeat the base
 * class exactly, so a new message must go at the same position here and in every other locale
 * class.
 */
package oracle.jdevimpl.webapp.jsp.compiler;

import oracle.ide.util.ArrayResourceBundle;

public final class JspCompilerArb_en extends ArrayResourceBundle
{
  public static final int PROJECT_HAS_NO_JDK_ERROR = 0;

  public static final int PROJECT_JDK_IS_NOT_JDK6_ERROR = 1;

  public static final int WEBLOGIC_JAR_DOES_NOT_EXIST_ERROR = 2;

  public static final int JSP_NOT_IN_CORRECT_DIRECTORY = 3;
  
  public static final int APPC_COMPILATION_TIMING_BEGIN = 4;
  public static final int APPC_COMPILATION_TIMING_END = 5;
  public static final int APPC_COMPILATION_DISABLED_WARN = 6;
  public static final int APPC_UNREPORTED_ERROR_OCCURRED = 7;

  protected Object[] getContents()
  {
    return contents;
  }

  /**
   * The texts match the base class word for word, including the {0} placeholders in keys 2, 4, 5
   * and 7 and the trailing newline on key 6.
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
}
