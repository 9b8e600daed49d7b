// Stand-in for the IDE's TNode.
package oracle.ide.explorer;

public class TNode
{
}
