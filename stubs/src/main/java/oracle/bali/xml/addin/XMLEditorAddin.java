// Stand-in for the IDE's XML editor add-in: registers XML source node classes for file extensions.
package oracle.bali.xml.addin;

import oracle.ide.model.Recognizer;

public class XMLEditorAddin
{
  private XMLEditorAddin()
  {
  }

  /** Maps the extension to the node class; the further arguments configure editors not made here. */
  public static void register(Class nodeClass, String extension, Object icon, boolean codeEditor)
  {
    Recognizer.mapExtensionToClass(extension, nodeClass);
  }

  public static void register(Class nodeClass, String extension, Object icon, boolean codeEditor, Object explorer,
                              boolean designer)
  {
    register(nodeClass, extension, icon, codeEditor);
  }

  public static void register(Class nodeClass, String extension, Object icon, boolean codeEditor, Object explorer,
                              boolean designer, Object inspector, boolean structure, boolean palette,
                              boolean preview)
  {
    register(nodeClass, extension, icon, codeEditor);
  }

  /** Host strings are not translated here: the key is the answer. */
  public static String getTranslatedString(String key)
  {
    return key;
  }
}
