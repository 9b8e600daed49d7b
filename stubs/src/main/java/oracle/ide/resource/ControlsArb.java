// Stand-in for the IDE's ControlsArb.
package oracle.ide.resource;

public class ControlsArb
{
}
