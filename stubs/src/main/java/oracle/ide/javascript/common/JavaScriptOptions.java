// Stand-in for the IDE's JavaScriptOptions.
package oracle.ide.javascript.common;

public class JavaScriptOptions
{
}
