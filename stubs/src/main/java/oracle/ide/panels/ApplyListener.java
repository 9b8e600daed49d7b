// Stand-in for the IDE's ApplyListener.
package oracle.ide.panels;

public interface ApplyListener
{
}
