// Stand-in for the IDE's JavaScriptBrowseClickPlugin2.
package oracle.ide.javascript.refactoring2;

public class JavaScriptBrowseClickPlugin2
{
}
