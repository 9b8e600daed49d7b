// Stand-in for the IDE's HashStructureNode.
package oracle.ide.model;

public class HashStructureNode
{
}
