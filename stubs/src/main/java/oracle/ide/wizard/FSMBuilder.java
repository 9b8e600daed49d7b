// Stand-in for the IDE's FSMBuilder.
package oracle.ide.wizard;

public class FSMBuilder
{
}
