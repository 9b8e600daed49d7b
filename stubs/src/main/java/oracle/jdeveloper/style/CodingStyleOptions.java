// Stand-in for the IDE's CodingStyleOptions.
package oracle.jdeveloper.style;

public class CodingStyleOptions
{
}
