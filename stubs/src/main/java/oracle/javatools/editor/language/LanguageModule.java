// Stand-in for the IDE's LanguageModule.
package oracle.javatools.editor.language;

public class LanguageModule
{
}
