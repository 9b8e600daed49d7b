// Stand-in for the IDE's MenuItem.
package oracle.ide.controls;

public class MenuItem
{
}
