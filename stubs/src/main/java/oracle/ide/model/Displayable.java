// Stand-in for the IDE's Displayable.
package oracle.ide.model;

public class Displayable
{
}
