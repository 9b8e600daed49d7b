// Stand-in for the IDE's FSM.
package oracle.ide.wizard;

public class FSM
{
}
