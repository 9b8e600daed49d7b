// Stand-in for the IDE's ContextMenuListener.
package oracle.ide.controller;

public interface ContextMenuListener
{
}
