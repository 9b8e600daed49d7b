// Stand-in for the IDE's brace matcher of an editor language.
package oracle.javatools.editor.language;

public class BraceProvider
{
}
