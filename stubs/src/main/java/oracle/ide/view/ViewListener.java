// Stand-in for the IDE's ViewListener.
package oracle.ide.view;

public interface ViewListener
{
}
