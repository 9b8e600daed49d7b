// Stand-in for the IDE's ContextualActionProvider.
package oracle.bali.xml.util;

public interface ContextualActionProvider
{
}
