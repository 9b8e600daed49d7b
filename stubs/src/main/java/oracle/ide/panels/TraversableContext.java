// Stand-in for the IDE's TraversableContext.
package oracle.ide.panels;

public class TraversableContext
{
}
