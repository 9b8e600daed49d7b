// Stand-in for the IDE's ContainerSearch.
package oracle.ide.inspector.find;

public class ContainerSearch
{
}
