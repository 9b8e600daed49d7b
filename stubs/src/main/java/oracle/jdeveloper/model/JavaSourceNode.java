// Stand-in for the IDE's JavaSourceNode.
package oracle.jdeveloper.model;

public class JavaSourceNode
{
}
