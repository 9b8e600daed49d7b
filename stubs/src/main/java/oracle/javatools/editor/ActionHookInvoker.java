// Stand-in for the IDE's ActionHookInvoker.
package oracle.javatools.editor;

public interface ActionHookInvoker
{
}
