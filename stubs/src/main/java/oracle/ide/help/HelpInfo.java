// Stand-in for the IDE's HelpInfo.
package oracle.ide.help;

public class HelpInfo
{
}
