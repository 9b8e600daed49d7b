/*
 * Reads and writes JSP translator settings for one project. The precompile flag is kept in the
 * project's hash structure under the "JspCompilerOptions" key, while the web source encoding is
 * handed to the project's BuildSystemConfiguration. When a project has stored no precompile value,
 * the default comes from JspTranslatorShapingData.
 */
package oracle.jdevimpl.webapp.jsp.compiler;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;
import oracle.javatools.data.PropertyStorage;
import oracle.jdeveloper.compiler.BuildSystemConfiguration;

public class JspTranslatorOptions extends HashStructureAdapter
{
  static final String KEY_SETTINGS = "JspCompilerOptions";

  public static final String JSP_PRE_COMPILE = "jspPreCompile";
  public static final boolean JSP_PRE_COMPILE_DEFAULT = true;

  private BuildSystemConfiguration buildSystemConfig;

  private JspTranslatorOptions(HashStructure hash,
                               PropertyStorage project)
  {
    super(hash);
    buildSystemConfig = BuildSystemConfiguration.getInstance(project);
  }

  public static JspTranslatorOptions getInstance(PropertyStorage project)
  {
    return	new JspTranslatorOptions(findOrCreate(project, KEY_SETTINGS), project);
  }

  public boolean isJspPreCompile()
  {
    // The shaping default is read on every call, so a project without its own value follows the
    // extension hook, which gives true when the hook sets nothing.
    JspTranslatorShapingData shapingData = JspTranslatorShapingData.getInstance();
    return _hash.getBoolean(JSP_PRE_COMPILE, shapingData.isJspPreCompile());
  }

  public void setJspPreCompile(boolean jspPreCompile)
  {
    _hash.putBoolean(JSP_PRE_COMPILE, jspPreCompile);
  }

  /**
   * Sets the IANA Encoding for web sources in the build system configuration.
   */
  public void setCurrentIanaEncoding(String currentIanaEncoding)
  {
    // The encoding goes to the build system configuration and is not kept in this adapter's hash.
    buildSystemConfig.setCurrentWebIanaEncoding(currentIanaEncoding);
  }

  /**
   * Gets the IANA Encoding for web sources from the build system configuration.
   */
  public String getCurrentIanaEncoding()
  {
    return buildSystemConfig.getCurrentWebIanaEncoding();
  }
}
