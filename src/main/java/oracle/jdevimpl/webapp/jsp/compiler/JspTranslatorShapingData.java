/*
 * Holds extension-wide JSP translator defaults taken from the jsp-translator-hook element in the
 * IDE extension registry. One lazily created instance wraps the hook's hash structure, or an empty
 * structure when there is no registry or no such hook. isJspPreCompile reads the precompile flag
 * from it and gives true when the value is absent. JspTranslatorOptions uses this as the fallback
 * for projects without their own setting.
 */
package oracle.jdevimpl.webapp.jsp.compiler;

import javax.ide.extension.ElementName;
import javax.ide.extension.ExtensionRegistry;

import oracle.ide.extension.HashStructureHook;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;

/**
 * Represents the XML fragment for the JSP Translator Hook.
 */
public class JspTranslatorShapingData extends HashStructureAdapter
{
  public static final String NS   = "http://xmlns.oracle.com/ide/customization";
  public static final String HOOK_TAG = "jsp-translator-hook";
  /**
   * Path to the text content of the isJspPreCompileTrue child element in the hook structure.
   */
  public static final String PRE_COMPILE_OPTION_PATH = "isJspPreCompileTrue/#text";
  public static final ElementName JSP_TRANSLATOR_HOOK_ID = new ElementName(NS, HOOK_TAG);
  private static JspTranslatorShapingData _shapingData;
  public JspTranslatorShapingData()
  {
    super( getShapingHashStructure());
  }

  private static HashStructure getShapingHashStructure()
  {
    ExtensionRegistry extensionRegistry = ExtensionRegistry.getExtensionRegistry();
    // Without a registry or a registered hook an empty structure is used, so each lookup returns
    // its default instead of failing.
    if( extensionRegistry == null)
    {
      return HashStructure.newInstance();
    }

    HashStructureHook hookStruct = (HashStructureHook)extensionRegistry.getHook(JSP_TRANSLATOR_HOOK_ID);
    return hookStruct != null ? hookStruct.getHashStructure() : HashStructure.newInstance();
  }

  /**
   * Get the one and only instance of JspTranslatorShapingData
   */
  public static synchronized JspTranslatorShapingData getInstance()
  {
    // Synchronized so concurrent first calls create one instance; the hook is read only then, so
    // later registry changes are not seen.
    if (_shapingData == null)
    {
      _shapingData = new JspTranslatorShapingData();
    }
    return _shapingData;
  }

  /**
   * Gets if JSPs need to be precompiled from the Shaping Data
   */
  public boolean isJspPreCompile()
  {
    // For example, an empty structure from a missing hook yields true.
    return _hash.getBoolean(PRE_COMPILE_OPTION_PATH, true);
  }
}
