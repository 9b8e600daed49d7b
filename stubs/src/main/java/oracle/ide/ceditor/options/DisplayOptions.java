// Stand-in for the IDE's DisplayOptions.
package oracle.ide.ceditor.options;

public class DisplayOptions
{
}
