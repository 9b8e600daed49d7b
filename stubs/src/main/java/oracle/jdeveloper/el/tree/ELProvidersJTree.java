// Stand-in for the IDE's ELProvidersJTree.
package oracle.jdeveloper.el.tree;

public class ELProvidersJTree
{
}
