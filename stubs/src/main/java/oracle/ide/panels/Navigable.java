// Stand-in for the IDE's Navigable.
package oracle.ide.panels;

public class Navigable
{
}
