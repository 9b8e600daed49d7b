// Stand-in for the IDE's ContextMenu.
package oracle.ide.controller;

public class ContextMenu
{
}
