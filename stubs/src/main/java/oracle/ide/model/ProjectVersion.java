// Stand-in for the IDE's ProjectVersion.
package oracle.ide.model;

public class ProjectVersion
{
}
