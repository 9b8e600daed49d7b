// Stand-in for the IDE's UpdateMessage.
package oracle.ide.model;

public class UpdateMessage
{
}
