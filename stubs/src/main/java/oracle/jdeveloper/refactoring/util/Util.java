// Stand-in for the IDE's Util.
package oracle.jdeveloper.refactoring.util;

public class Util
{
}
