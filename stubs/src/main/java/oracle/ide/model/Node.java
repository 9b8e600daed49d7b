// Stand-in for the IDE's Node.
package oracle.ide.model;

public class Node
{
}
