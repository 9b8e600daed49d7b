// Stand-in for the IDE's Project.
package oracle.ide.model;

public class Project
{
}
