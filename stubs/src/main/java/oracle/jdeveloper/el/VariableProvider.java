// Stand-in for the IDE's VariableProvider.
package oracle.jdeveloper.el;

public class VariableProvider
{
}
