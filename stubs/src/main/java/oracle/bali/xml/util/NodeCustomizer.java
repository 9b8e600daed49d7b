// Stand-in for the IDE's NodeCustomizer.
package oracle.bali.xml.util;

public interface NodeCustomizer
{
}
