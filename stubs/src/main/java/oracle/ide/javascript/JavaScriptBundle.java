// Stand-in for the IDE's JavaScriptBundle.
package oracle.ide.javascript;

public class JavaScriptBundle
{
}
