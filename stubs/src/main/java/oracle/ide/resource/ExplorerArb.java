// Stand-in for the IDE's ExplorerArb.
package oracle.ide.resource;

public class ExplorerArb
{
}
