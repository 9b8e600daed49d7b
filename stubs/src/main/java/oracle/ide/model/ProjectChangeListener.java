// Stand-in for the IDE's ProjectChangeListener.
package oracle.ide.model;

public class ProjectChangeListener
{
}
