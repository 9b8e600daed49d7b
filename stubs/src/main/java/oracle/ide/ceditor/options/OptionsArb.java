// Stand-in for the IDE's OptionsArb.
package oracle.ide.ceditor.options;

public class OptionsArb
{
}
