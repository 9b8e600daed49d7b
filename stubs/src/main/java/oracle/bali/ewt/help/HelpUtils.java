// Stand-in for the IDE's HelpUtils.
package oracle.bali.ewt.help;

public class HelpUtils
{
}
