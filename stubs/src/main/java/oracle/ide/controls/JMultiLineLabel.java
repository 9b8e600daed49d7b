// Stand-in for the IDE's JMultiLineLabel.
package oracle.ide.controls;

public class JMultiLineLabel
{
}
