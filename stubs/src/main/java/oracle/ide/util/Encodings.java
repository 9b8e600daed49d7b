// Stand-in for the IDE's Encodings.
package oracle.ide.util;

public class Encodings
{
}
