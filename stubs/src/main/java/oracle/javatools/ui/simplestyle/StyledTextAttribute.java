// Stand-in for the IDE's StyledTextAttribute.
package oracle.javatools.ui.simplestyle;

public class StyledTextAttribute
{
}
