// Stand-in for the IDE's lookup of the prefix to use for a namespace.
package oracle.bali.xml.util;

public interface DefaultPrefixLookup
{
  /** The preferred prefix for the namespace, or null when none is known. */
  String getDefaultPrefix(String namespace);
}
