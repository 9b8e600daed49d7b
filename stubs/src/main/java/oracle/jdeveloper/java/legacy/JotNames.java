// Stand-in for the IDE's JotNames.
package oracle.jdeveloper.java.legacy;

public class JotNames
{
}
