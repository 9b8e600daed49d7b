// Stand-in for the IDE's SupportsInspection.
package oracle.ide.model;

public interface SupportsInspection
{
}
