// Stand-in for the IDE's CopyableInteger.
package oracle.jdeveloper.refactoring.dialogs;

public class CopyableInteger
{
}
