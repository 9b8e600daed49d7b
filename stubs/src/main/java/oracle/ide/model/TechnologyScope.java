// Stand-in for the IDE's TechnologyScope.
package oracle.ide.model;

public class TechnologyScope
{
}
