// Stand-in for the IDE's Step.
package oracle.ide.wizard;

public class Step
{
}
