// Stand-in for the IDE's Command.
package oracle.ide.controller;

public class Command
{
}
