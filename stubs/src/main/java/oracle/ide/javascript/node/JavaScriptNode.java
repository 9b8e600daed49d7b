// Stand-in for the IDE's JavaScriptNode.
package oracle.ide.javascript.node;

public class JavaScriptNode
{
}
