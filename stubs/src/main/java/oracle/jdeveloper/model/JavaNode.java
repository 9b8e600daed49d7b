// Stand-in for the IDE's JavaNode.
package oracle.jdeveloper.model;

public class JavaNode
{
}
