// Stand-in for the IDE's CodePeek.
package oracle.ide.peek;

public class CodePeek
{
}
