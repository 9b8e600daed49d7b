// Stand-in for the IDE's LanguageSupport.
package oracle.javatools.editor.language;

public class LanguageSupport
{
}
