// Stand-in for the IDE's registry of editor languages.
package oracle.javatools.editor.language;

public class LanguageModule
{
  public static LanguageSupport createSupportForFileType(String fileType)
  {
    return new LanguageSupport(fileType);
  }
}
