// Stand-in for the IDE's MenuManager.
package oracle.ide.controller;

public class MenuManager
{
}
