// Stand-in for the IDE's CodeMenuConstants.
package oracle.ide.ceditor;

public class CodeMenuConstants
{
}
