// Stand-in for the IDE's CSSBraceProvider.
package oracle.javatools.editor.language.css;

public class CSSBraceProvider
{
}
