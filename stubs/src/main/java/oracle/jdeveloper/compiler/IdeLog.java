// Stand-in for the IDE's IdeLog.
package oracle.jdeveloper.compiler;

public class IdeLog
{
}
