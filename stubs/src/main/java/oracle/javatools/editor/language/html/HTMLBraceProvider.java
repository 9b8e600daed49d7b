// Stand-in for the IDE's HTMLBraceProvider.
package oracle.javatools.editor.language.html;

public class HTMLBraceProvider
{
}
