// Stand-in for the IDE's AbstractVariableProcessor.
package oracle.ide.ceditor.template;

public class AbstractVariableProcessor
{
}
