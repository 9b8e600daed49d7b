// Stand-in for the IDE's SourceUtils.
package oracle.ide.dependency;

public class SourceUtils
{
}
