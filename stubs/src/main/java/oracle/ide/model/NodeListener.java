// Stand-in for the IDE's NodeListener.
package oracle.ide.model;

public class NodeListener
{
}
