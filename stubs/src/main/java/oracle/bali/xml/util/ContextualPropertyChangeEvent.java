// Stand-in for the IDE's ContextualPropertyChangeEvent.
package oracle.bali.xml.util;

public class ContextualPropertyChangeEvent
{
}
