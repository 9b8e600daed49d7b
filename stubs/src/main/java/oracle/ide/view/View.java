// Stand-in for the IDE's View.
package oracle.ide.view;

public class View
{
}
