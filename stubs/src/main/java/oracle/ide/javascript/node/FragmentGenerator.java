// Stand-in for the IDE's FragmentGenerator.
package oracle.ide.javascript.node;

public interface FragmentGenerator
{
}
