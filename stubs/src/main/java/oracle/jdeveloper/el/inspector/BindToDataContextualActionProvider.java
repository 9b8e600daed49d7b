// Stand-in for the IDE's BindToDataContextualActionProvider.
package oracle.jdeveloper.el.inspector;

public class BindToDataContextualActionProvider
{
}
