// Stand-in for the IDE's TechnologyRegistry.
package oracle.ide.model;

public class TechnologyRegistry
{
}
