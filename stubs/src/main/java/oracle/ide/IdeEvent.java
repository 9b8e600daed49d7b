// Stand-in for the IDE's IdeEvent.
package oracle.ide;

public class IdeEvent
{
}
