// Stand-in for the IDE's JavaBraceProvider.
package oracle.javatools.editor.language.java;

public class JavaBraceProvider
{
}
