// Stand-in for the IDE's CodingStyleManager.
package oracle.jdeveloper.style;

public class CodingStyleManager
{
}
