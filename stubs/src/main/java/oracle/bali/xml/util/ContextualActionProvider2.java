// Stand-in for the IDE's ContextualActionProvider2.
package oracle.bali.xml.util;

public class ContextualActionProvider2
{
}
