// Stand-in for the IDE's JavaScriptIcons.
package oracle.ide.javascript;

public class JavaScriptIcons
{
}
