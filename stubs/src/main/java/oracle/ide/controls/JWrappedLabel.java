// Stand-in for the IDE's JWrappedLabel.
package oracle.ide.controls;

public class JWrappedLabel
{
}
