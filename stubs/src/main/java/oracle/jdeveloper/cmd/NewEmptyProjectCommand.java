// Stand-in for the IDE's NewEmptyProjectCommand.
package oracle.jdeveloper.cmd;

public class NewEmptyProjectCommand
{
}
