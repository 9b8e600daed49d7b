// Stand-in for the IDE's ProjectChangeEvent.
package oracle.ide.model;

public class ProjectChangeEvent
{
}
