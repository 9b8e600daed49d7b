// Stand-in for the IDE's HelpSystem.
package oracle.ide.help;

public class HelpSystem
{
}
