// Stand-in for the IDE's TechnologyScopeConfiguration.
package oracle.ide.model;

public class TechnologyScopeConfiguration
{
}
