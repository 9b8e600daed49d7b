// Stand-in for the IDE's CommandResult.
package oracle.bali.xml.model.dependency;

public class CommandResult
{
}
