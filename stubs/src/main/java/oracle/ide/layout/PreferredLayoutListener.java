// Stand-in for the IDE's PreferredLayoutListener.
package oracle.ide.layout;

public class PreferredLayoutListener
{
}
