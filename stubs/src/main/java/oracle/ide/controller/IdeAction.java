// Stand-in for the IDE's IdeAction.
package oracle.ide.controller;

public class IdeAction
{
}
