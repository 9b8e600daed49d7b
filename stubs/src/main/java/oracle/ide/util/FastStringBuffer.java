// Stand-in for the IDE's FastStringBuffer.
package oracle.ide.util;

public class FastStringBuffer
{
}
