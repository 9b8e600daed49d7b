// Stand-in for the IDE's SearchableContainer.
package oracle.ide.inspector.find;

public interface SearchableContainer
{
}
