// Stand-in for the IDE's NodeFactory.
package oracle.ide.model;

public class NodeFactory
{
}
