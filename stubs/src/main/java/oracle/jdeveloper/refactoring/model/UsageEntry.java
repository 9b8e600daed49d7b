// Stand-in for the IDE's UsageEntry.
package oracle.jdeveloper.refactoring.model;

public class UsageEntry
{
}
