// Stand-in for the IDE's JavaScriptUtils.
package oracle.ide.javascript;

public class JavaScriptUtils
{
}
