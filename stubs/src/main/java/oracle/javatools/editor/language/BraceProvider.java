// Stand-in for the IDE's BraceProvider.
package oracle.javatools.editor.language;

public class BraceProvider
{
}
