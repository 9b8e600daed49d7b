// Stand-in for the IDE's StyledTextModel.
package oracle.javatools.ui.simplestyle;

public class StyledTextModel
{
}
