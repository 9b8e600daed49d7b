// Stand-in for the IDE's MenuConstants.
package oracle.ide.controller;

public class MenuConstants
{
}
