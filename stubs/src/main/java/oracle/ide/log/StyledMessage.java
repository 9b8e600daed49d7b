// Stand-in for the IDE's StyledMessage.
package oracle.ide.log;

public class StyledMessage
{
}
