// Stand-in for the IDE's DefaultPrefixLookup.
package oracle.bali.xml.util;

public interface DefaultPrefixLookup
{
}
