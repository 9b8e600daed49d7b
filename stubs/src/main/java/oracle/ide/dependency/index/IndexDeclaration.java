// Stand-in for the IDE's IndexDeclaration.
package oracle.ide.dependency.index;

public class IndexDeclaration
{
}
