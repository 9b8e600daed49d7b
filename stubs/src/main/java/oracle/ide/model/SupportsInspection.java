// Stand-in for the IDE's marker of objects the property inspector can show.
package oracle.ide.model;

public interface SupportsInspection
{
}
