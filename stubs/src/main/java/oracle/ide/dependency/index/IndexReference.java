// Stand-in for the IDE's IndexReference.
package oracle.ide.dependency.index;

public class IndexReference
{
}
