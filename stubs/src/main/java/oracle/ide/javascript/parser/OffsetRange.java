// Stand-in for the IDE's OffsetRange.
package oracle.ide.javascript.parser;

public class OffsetRange
{
}
