// Stand-in for the IDE's ProjectContent.
package oracle.ide.model;

public class ProjectContent
{
}
