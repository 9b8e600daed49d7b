// Stand-in for the IDE's DialogCallbacks.
package oracle.ide.panels;

public class DialogCallbacks
{
}
