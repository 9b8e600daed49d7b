// Stand-in for the IDE's SelectedArchives.
package oracle.jdeveloper.deploy.common;

public class SelectedArchives
{
}
