// Stand-in for the IDE's Traversable.
package oracle.ide.panels;

public interface Traversable
{
}
