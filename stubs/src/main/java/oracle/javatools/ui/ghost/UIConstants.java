// Stand-in for the IDE's UIConstants.
package oracle.javatools.ui.ghost;

public class UIConstants
{
}
