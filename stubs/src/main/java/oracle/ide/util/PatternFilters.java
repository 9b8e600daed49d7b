// Stand-in for the IDE's PatternFilters.
package oracle.ide.util;

public class PatternFilters
{
}
