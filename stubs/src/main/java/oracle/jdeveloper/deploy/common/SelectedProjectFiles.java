// Stand-in for the IDE's SelectedProjectFiles.
package oracle.jdeveloper.deploy.common;

public class SelectedProjectFiles
{
}
