// Stand-in for the IDE's Menubar.
package oracle.ide.controller;

public class Menubar
{
}
