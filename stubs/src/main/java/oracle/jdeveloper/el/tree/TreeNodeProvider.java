// Stand-in for the IDE's TreeNodeProvider.
package oracle.jdeveloper.el.tree;

public interface TreeNodeProvider
{
}
